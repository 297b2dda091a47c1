#!/usr/bin/env python3
"""Stand-in for the app's own server, which can't be had: the REST services of api.kindergarten.example,
service.example (knowledge) and records.example (health records), the file hosts file.*.example, the presence URL
on messaging.example, and the FastDFS tracker and storage on files.server.example. It keeps its data in memory,
seeded from seed.json, and computes every answer from that data and from what the app posts."""
import argparse
import datetime
import hashlib
import json
import re
import struct
import threading
import urllib.parse
import urllib.request
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

from fastdfs import FastDfs

API = '/service/rest/'
KNOWLEDGE = '/app/rest/knowledge/'
RECORDS = '/CHISP/rest/haManage/'
FILE_HOSTS = ('file.download.example', 'file.homeschool.example', 'file.kidsapp.example')
PARENT = '1'


class Refusal(Exception):
    pass


def png(width, height, colour):
    rgb = bytes.fromhex(colour)
    raw = b''.join(b'\0' + rgb * width for _ in range(height))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def mp3(frames):
    # MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417-byte frames of silence
    return (b'\xff\xfb\x90\xc4' + b'\0' * 413) * frames


class Store:
    def __init__(self, seed, today):
        self.today = today
        self.lock = threading.RLock()
        self.seed = seed
        self.files = {}
        self.sessions = set()
        self.order_drugs = []
        self.portrait_uploads = []
        for entry in seed['files']:
            if 'png' in entry:
                data = png(*entry['png'])
            elif 'mp3' in entry:
                data = mp3(entry['mp3'])
            else:
                data = entry['text'].encode() * entry.get('repeat', 1)
            self.put_file(entry['group'], entry['name'], data)

    def put_file(self, group, name, data):
        with self.lock:
            self.files[(group, name)] = data

    def get_file(self, group, name):
        with self.lock:
            return self.files.get((group, name))

    def delete_file(self, group, name):
        with self.lock:
            self.files.pop((group, name), None)

    def date(self, entry):
        if 'month' in entry:
            month = self.today.year * 12 + self.today.month - 1 + entry['month']
            return datetime.date(month // 12, month % 12 + 1, entry['dom']).isoformat()
        return (self.today + datetime.timedelta(days=entry['day'])).isoformat()

    def one(self, table, key, value, error):
        for row in self.seed[table]:
            if row[key] == value:
                return row
        raise Refusal(error)


def md5(text):
    return hashlib.md5(text.encode()).hexdigest()


class App:
    """The services, one method a path; each answers the result envelope {hasError, error, items}."""

    def __init__(self, store, presence_port):
        self.s = store
        self.db = store.seed
        self.presence_port = presence_port

    # --- api.kindergarten.example/service/rest/ ---
    def child_info(self, child):
        cls = self.s.one('classes', 'classcode', child['classcode'], '班级不存在')
        kg = self.s.one('kindergartens', 'kgcode', cls['kgcode'], '幼儿园不存在')
        return cls, kg

    def user_info(self, parent, child):
        cls, kg = self.child_info(child)
        teachers = [{k: t[k] for k in ('teacherCode', 'teacherName', 'phoneNumber', 'teacherNote')}
                    for t in self.db['teachers'] if t['classcode'] == cls['classcode']]
        classmates = []
        for c in self.db['children']:
            if c['classcode'] == cls['classcode']:
                parents = [{'name': p['username'], 'telephone': p['phonenumber'], 'note': p['note']}
                           for p in self.db['parents'] if c['childCode'] in p['children']]
                classmates.append({'childCode': c['childCode'], 'childName': c['childName'], 'birthday': c['birthday'],
                                   'firstLetter': c['firstLetter'], 'groupName': c['groupName'],
                                   'fileName': c['fileName'], 'hanumbers': c['hanumbers'], 'parents': parents})
        return {'id': parent['usercode'] + '-' + child['childCode'], 'usercode': parent['usercode'],
                'username': parent['username'], 'phonenumber': parent['phonenumber'], 'pass': parent['pass'],
                'usertypecode': PARENT, 'childcode': child['childCode'], 'childname': child['childName'],
                'birthday': child['birthday'], 'hanumbers': child['hanumbers'], 'groupname': child['groupName'],
                'filename': child['fileName'], 'classcode': cls['classcode'], 'classname': cls['classname'],
                'gradecode': cls['gradecode'], 'gradename': cls['gradename'], 'kgcode': kg['kgcode'],
                'kgname': kg['kgname'], 'nutplanEnable': kg['nutplanEnable'], 'teachs': teachers,
                'childList': classmates,
                'keyList': ['*.' + child['childCode'], '*.' + cls['classcode'], '*.' + kg['kgcode']]}

    def parent_by_phone(self, phone):
        return self.s.one('parents', 'phonenumber', phone, '用户不存在')

    def userLogin(self, name, pwd, query):
        parent = self.parent_by_phone(name)
        if parent['pass'] != pwd:
            raise Refusal('密码错误')
        self.s.sessions.add(name)
        return [self.user_info(parent, self.s.one('children', 'childCode', code, '幼儿不存在'))
                for code in parent['children']]

    def logOut(self, phone):
        if phone not in self.s.sessions:
            raise Refusal('用户未登录')
        self.s.sessions.discard(phone)
        return []

    def pwdChange(self, body):
        parent = self.parent_by_phone(body['phoneNumber'])
        if parent['usercode'] != body['userCode']:
            raise Refusal('用户不存在')
        if parent['pass'] != body['oldPwd']:
            raise Refusal('原始密码错误')
        parent['pass'] = body['newPwd']
        return []

    def currentApp(self, type_code):
        apps = [a for a in self.db['apps'] if a['typeCode'] == type_code]
        if not apps:
            raise Refusal('没有该应用')
        latest = max(apps, key=lambda a: a['versionCode'])
        return [{k: v for k, v in latest.items() if k != 'typeCode'}]

    def uploadPortrait(self, body):
        child = self.s.one('children', 'childCode', body['childCode'], '幼儿不存在')
        if self.s.get_file(body['groupName'], body['fileName']) is None:
            raise Refusal('头像文件不存在')
        child['groupName'], child['fileName'] = body['groupName'], body['fileName']
        return []

    def queryLifeStage(self, body):
        stages = sorted((st for st in self.db['lifeStages'] if st['childCode'] == body['childCode']),
                        key=self.s.date, reverse=True)
        before = body.get('recordTime')
        for st in stages:
            if not before or self.s.date(st) < before:
                return [{'childCode': st['childCode'], 'stateCode': st['stateCode'], 'note': st['note'],
                         'groupName': st['groupName'], 'fileName': st['fileName'], 'recordTime': self.s.date(st),
                         'itemList': st['items']}]
        return []

    def queryLifeDiary(self, child_code, date):
        return [{'lifediaryCode': d['lifediaryCode'], 'note': d['note'], 'groupName': d['groupName'],
                 'fileName': d['fileName'], 'lifeDiaryList': d['items']}
                for d in self.db['lifeDiaries'] if d['childCode'] == child_code and self.s.date(d) == date]

    def queryNutritionDay2(self, kg_code, date):
        weekday = datetime.date.fromisoformat(date).isoweekday()
        days = [n for n in self.db['nutrition'] if n['kgcode'] == kg_code and n['weekday'] == weekday]
        return [{'note': n['note'], 'cookBookItem': [
            {'code': m['code'], 'name': m['name'], 'cookBookItem': m['dishes'],
             'groupName': m.get('groupName'), 'fileName': m.get('fileName'),
             'groupNameSmall': m.get('groupNameSmall'), 'fileNameSmall': m.get('fileNameSmall')}
            for m in n['meals']]} for n in days]

    def checks(self, child_code):
        return [c for c in self.db['morningChecks'] if c['childCode'] == child_code]

    def queryChildState(self, child_code):
        today = self.s.today.isoformat()
        return [{'childStatus': 0 if any(self.s.date(c) == today for c in self.checks(child_code)) else 1}]

    def queryChildCheck(self, child_code, month):
        return [{'checkInDate': self.s.date(c), 'isPrint': c['isPrint'], 'orderDrugList': c['orderDrugList'],
                 'rtiCode': c['rtiCode'], 'morningCheckItemList': c['items']}
                for c in self.checks(child_code) if self.s.date(c).startswith(month)]

    def pictures(self, class_code, month=''):
        rows = sorted((p for p in self.db['classPictures'] if p['classCode'] == class_code),
                      key=self.s.date, reverse=True)
        return [{'classCode': p['classCode'], 'uploadDate': self.s.date(p), 'groupName': p['groupName'],
                 'fileName': p['fileName'], 'groupNameSmall': p['groupNameSmall'],
                 'fileNameSmall': p['fileNameSmall']} for p in rows if self.s.date(p).startswith(month)]

    def queryClassPictureListByClassCode(self, class_code):
        return self.pictures(class_code)

    def queryClassPictureListByClassCodeAndYearMonth(self, class_code, month):
        return self.pictures(class_code, month)

    def queryClassPictureGroupList(self, class_code):
        groups = {}
        for p in self.pictures(class_code):
            groups.setdefault(p['uploadDate'][:7], []).append(p)
        return [{'yearMonth': m, 'count': len(ps), 'classPictureLst': ps[:1]} for m, ps in groups.items()]

    def queryPublicMessage(self, class_code, child_code):
        cls = self.s.one('classes', 'classcode', class_code, '班级不存在')
        today = self.s.today.isoformat()
        found = []
        for n in sorted(self.db['notices'], key=self.s.date, reverse=True):
            expiry = (datetime.date.fromisoformat(self.s.date(n)) + datetime.timedelta(days=n['expiryDays'])).isoformat()
            meant = (n['classCode'] == class_code if n['classCode'] else
                     n['childCode'] == child_code if n['childCode'] else n['kgcode'] == cls['kgcode'])
            if meant and expiry >= today:
                found.append({'classCode': n['classCode'], 'createDate': self.s.date(n), 'expiryDate': expiry,
                              'message': n['message'], 'messageType': n['messageType'], 'title': n['title']})
        return found

    def queryOrderDrugTime(self, kg_code):
        return self.s.one('kindergartens', 'kgcode', kg_code, '幼儿园不存在')['drugTimes']

    def insertOrderDrug(self, drugs):
        for d in drugs:
            self.s.one('children', 'childCode', d['childCode'], '幼儿不存在')
            if not d.get('drugName'):
                raise Refusal('药品名称为空')
        self.s.order_drugs.extend(drugs)
        return []

    # --- service.example/app/rest/knowledge/ ---
    def category(self, c):
        return {'catCode': c['catCode'], 'catName': c['catName'], 'searchKey': c['catName']}

    def item(self, i, content=False):
        out = {k: i[k] for k in ('id', 'itemCode', 'itemName', 'keyword', 'dicCode', 'dicName')}
        if content:
            out.update(content=i['content'], title=i['itemName'])
        return out

    def queryHotKw(self):
        return [{'catCode': 'HOT%02d' % n, 'catName': w, 'searchKey': w}
                for n, w in enumerate(self.db['knowledge']['hotWords'], 1)]

    def queryKlCatByPcode(self, parent):
        return [self.category(c) for c in self.db['knowledge']['categories'] if c['parent'] == parent]

    def queryItem(self, body):
        word = (body.get('keyword') or '').strip()
        if not word:
            raise Refusal('关键字为空')
        return [self.item(i) for i in self.db['knowledge']['items']
                if word in i['itemName'] or word in i['keyword'] or word in i['content']]

    def queryKnowledgeItemByCategory(self, name):
        cats = self.db['knowledge']['categories']
        codes = {c['catCode'] for c in cats if c['catName'] == name}
        names = {name} | {c['catName'] for c in cats if c['parent'] in codes}
        return [self.item(i) for i in self.db['knowledge']['items'] if i['category'] in names]

    def queryContent(self, body):
        return [self.item(i, True) for i in self.db['knowledge']['items'] if i['id'] == body.get('id')]

    # --- records.example/CHISP/rest/haManage/ ---
    def ha(self, number):
        number = int(number)
        if not any(c['hanumbers'] == number for c in self.db['children']):
            raise Refusal('健康档案不存在')
        return number

    def queryEhrDocList(self, number):
        number = self.ha(number)
        return [h for h in self.db['health']['history'] if h['haNumbers'] == number]

    def saveEhrDocList(self, rows):
        for row in rows:
            number = self.ha(row['haNumbers'])
            history = self.db['health']['history']
            history[:] = [h for h in history if not (h['haNumbers'] == number and h['infoItemName'] == row['infoItemName'])]
            history.append({'haNumbers': number, 'infoItemCode': row.get('infoItemCode'),
                            'infoItemName': row['infoItemName'], 'result': row.get('result')})
        return []

    def bmi_row(self, b):
        height, weight = b['height'], b['bodyWeight']
        return {'haNumbers': b['haNumbers'], 'height': height, 'bodyWeight': weight,
                'bmi': b.get('bmi') or round(weight / (height / 100.0) ** 2, 2),
                'recordTime': b.get('recordTime') or self.s.date(b)}

    def saveEhrDocBmi(self, body):
        number = self.ha(body['haNumbers'])
        if not body.get('height') or not body.get('bodyWeight'):
            raise Refusal('身高体重不能为空')
        day = body.get('recordTime') or self.s.today.isoformat()
        # one record a child and day: a second save of the day replaces the first
        rows = self.db['health']['bmi']
        rows[:] = [b for b in rows if not (b['haNumbers'] == number and self.bmi_row(b)['recordTime'] == day)]
        rows.append({'haNumbers': number, 'height': float(body['height']), 'bodyWeight': float(body['bodyWeight']),
                     'bmi': body.get('bmi'), 'recordTime': day})
        return []

    def queryEhrDocBmi(self, number, month):
        number = self.ha(number)
        rows = [self.bmi_row(b) for b in self.db['health']['bmi'] if b['haNumbers'] == number]
        return sorted((r for r in rows if r['recordTime'].startswith(month)), key=lambda r: r['recordTime'], reverse=True)

    def habit_item(self, code):
        for group in self.db['health']['habitCatalogue']:
            if code in group['items']:
                return {'itemCode': code, 'itemName': group['items'][code], 'itemParentCode': group['code'],
                        'itemParentName': group['name']}
        raise Refusal('习惯项不存在: ' + code)

    def saveLifeHabit(self, body):
        number = self.ha(body['haNumbers'])
        codes = [i['itemCode'] for i in body.get('itemList') or []]
        for code in codes:
            self.habit_item(code)
        day = body.get('recordDate') or self.s.today.isoformat()
        # one record a child and day: a second save of the day replaces the first
        rows = self.db['health']['lifeHabits']
        rows[:] = [h for h in rows if not (h['haNumbers'] == number and (h.get('recordDate') or self.s.date(h)) == day)]
        rows.append({'haNumbers': number, 'items': codes, 'recordDate': day})
        return []

    def queryLifeHabit(self, number, month):
        number = self.ha(number)
        rows = [{'haNumbers': number, 'recordDate': h.get('recordDate') or self.s.date(h),
                 'itemList': [self.habit_item(c) for c in h['items']]}
                for h in self.db['health']['lifeHabits'] if h['haNumbers'] == number]
        return sorted((r for r in rows if r['recordDate'].startswith(month)), key=lambda r: r['recordDate'], reverse=True)

    def queryBcEstimate(self, number, month):
        number = self.ha(number)
        out = []
        for e in self.db['health']['estimates']:
            start = self.s.date(e)
            if e['haNumbers'] == number and start.startswith(month):
                end = (datetime.date.fromisoformat(start) + datetime.timedelta(days=29)).isoformat()
                row = {k: v for k, v in e.items() if k not in ('month', 'dom')}
                row.update(startDate=start, endDate=end)
                out.append(row)
        return out

    # --- messaging.example: the chat server's presence of a user ---
    def presence(self, jid):
        """Prosody's own answer for the user's sessions (stubs/prosody/mod_stubs.lua); Unavailable when it can't be asked."""
        url = 'http://127.0.0.1:%d/presence/status?%s' % (self.presence_port, urllib.parse.urlencode({'jid': jid}))
        try:
            with urllib.request.urlopen(url, timeout=3) as answer:
                return answer.read().decode('utf-8')
        except OSError:
            return 'Unavailable'


ROUTES = [
    ('GET', API + r'userManage/userLogin/([^/]+)/([^/]+)', 'userLogin', 'query'),
    ('GET', API + r'userManage/currentApp/([^/]+)', 'currentApp', None),
    ('GET', API + r'userManage/logOut/([^/]+)', 'logOut', None),
    ('POST', API + r'userManage/uploadPortrait', 'uploadPortrait', 'body'),
    ('POST', API + r'userManage/pwdChange', 'pwdChange', 'body'),
    ('POST', API + r'lifeDiary/queryLifeStage', 'queryLifeStage', 'body'),
    ('GET', API + r'lifeDiary/queryLifeDiary/([^/]+)/([^/]+)', 'queryLifeDiary', None),
    ('GET', API + r'NutritionPlan/queryNutritionDay2/([^/]+)/([^/]+)', 'queryNutritionDay2', None),
    ('GET', API + r'childStateManage/queryChildState/([^/]+)', 'queryChildState', None),
    ('GET', API + r'childStateManage/queryChildCheck/([^/]+)/([^/]+)', 'queryChildCheck', None),
    ('GET', API + r'userManage/queryClassPictureListByClassCodeAndYearMonth/([^/]+)/([^/]+)',
     'queryClassPictureListByClassCodeAndYearMonth', None),
    ('GET', API + r'userManage/queryClassPictureGroupList/([^/]+)', 'queryClassPictureGroupList', None),
    ('GET', API + r'userManage/queryClassPictureListByClassCode/([^/]+)', 'queryClassPictureListByClassCode', None),
    ('GET', API + r'message/queryPublicMessage/([^/]+)/([^/]+)', 'queryPublicMessage', None),
    ('POST', API + r'orderDrug/insertOrderDrug', 'insertOrderDrug', 'body'),
    ('GET', API + r'orderDrug/queryOrderDrugTime/([^/]+)', 'queryOrderDrugTime', None),
    ('GET', KNOWLEDGE + r'queryHotKw', 'queryHotKw', None),
    ('GET', KNOWLEDGE + r'queryKlCatByPcode/([^/]+)', 'queryKlCatByPcode', None),
    ('POST', KNOWLEDGE + r'queryItem', 'queryItem', 'body'),
    ('GET', KNOWLEDGE + r'queryKnowledgeItemByCategory/([^/]+)', 'queryKnowledgeItemByCategory', None),
    ('POST', KNOWLEDGE + r'queryContent', 'queryContent', 'body'),
    ('GET', RECORDS + r'queryEhrDocList/([^/]+)', 'queryEhrDocList', None),
    ('POST', RECORDS + r'saveEhrDocList', 'saveEhrDocList', 'body'),
    ('POST', RECORDS + r'saveEhrDocBmi', 'saveEhrDocBmi', 'body'),
    ('GET', RECORDS + r'queryEhrDocBmi/([^/]+)/([^/]+)', 'queryEhrDocBmi', None),
    ('POST', RECORDS + r'saveLifeHabit', 'saveLifeHabit', 'body'),
    ('GET', RECORDS + r'queryLifeHabit/([^/]+)/([^/]+)', 'queryLifeHabit', None),
    ('GET', RECORDS + r'queryBcEstimate/([^/]+)/([^/]+)', 'queryBcEstimate', None),
]


def handler(app, store):
    class Handler(BaseHTTPRequestHandler):
        protocol_version = 'HTTP/1.1'

        def send(self, status, body, kind):
            self.send_response(status)
            self.send_header('Content-Type', kind)
            self.send_header('Content-Length', str(len(body)))
            self.end_headers()
            if self.command != 'HEAD':
                self.wfile.write(body)

        def serve(self):
            url = urllib.parse.urlsplit(self.path)
            path = urllib.parse.unquote(url.path)
            host = (self.headers.get('Host') or '').split(':')[0]
            length = int(self.headers.get('Content-Length') or 0)
            raw = self.rfile.read(length) if length else b''
            if host in FILE_HOSTS and self.command in ('GET', 'HEAD'):
                group, _, name = path.lstrip('/').partition('/')
                data = store.get_file(group, name)
                if data is None:
                    return self.send(404, b'not found', 'text/plain')
                return self.send_file(data, name)
            if path == '/plugins/presence/status':
                jid = urllib.parse.parse_qs(url.query).get('jid', [''])[0]
                return self.send(200, app.presence(jid).encode(), 'text/plain;charset=UTF-8')
            for method, pattern, name, extra in ROUTES:
                match = re.fullmatch(pattern, path)
                if match and method == self.command:
                    args = list(match.groups())
                    if extra == 'query':
                        args.append(urllib.parse.parse_qs(url.query))
                    elif extra == 'body':
                        args.append(json.loads(raw.decode('utf-8') or 'null'))
                    try:
                        with store.lock:
                            result = {'hasError': False, 'error': None, 'items': getattr(app, name)(*args)}
                    except Refusal as refusal:
                        result = {'hasError': True, 'error': str(refusal), 'items': None}
                    body = json.dumps(result, ensure_ascii=False).encode('utf-8')
                    return self.send(200, body, 'application/json;charset=UTF-8')
            self.send(404, b'not found', 'text/plain')

        def send_file(self, data, name):
            kind = 'image/png' if name.endswith('.png') else 'audio/mpeg' if '.mp3' in name \
                else 'application/vnd.android.package-archive' if name.endswith('.apk') else 'application/octet-stream'
            ranged = re.fullmatch(r'bytes=(\d+)-', self.headers.get('Range') or '')
            if ranged and int(ranged.group(1)) < len(data):
                start = int(ranged.group(1))
                self.send_response(206)
                self.send_header('Content-Range', 'bytes %d-%d/%d' % (start, len(data) - 1, len(data)))
                self.send_header('Content-Type', kind)
                self.send_header('Content-Length', str(len(data) - start))
                self.end_headers()
                return self.wfile.write(data[start:])
            self.send(200, data, kind)

        do_GET = do_POST = do_HEAD = serve

        def log_message(self, fmt, *args):
            print('%s %s' % (self.headers.get('Host'), fmt % args), flush=True)
    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__)
    parser.add_argument('--seed', required=True)
    parser.add_argument('--bind', default='127.0.0.1')
    parser.add_argument('--http-port', type=int, default=80)
    parser.add_argument('--tracker-port', type=int, default=22122)
    parser.add_argument('--storage-port', type=int, default=23000)
    parser.add_argument('--presence-port', type=int, default=5280)
    args = parser.parse_args()
    with open(args.seed, encoding='utf-8') as f:
        store = Store(json.load(f), datetime.date.today())
    FastDfs(store, 'group1', args.bind, args.tracker_port, args.storage_port).serve(args.bind)
    server = ThreadingHTTPServer((args.bind, args.http_port), handler(App(store, args.presence_port), store))
    server.daemon_threads = True
    print('stand-in server on %s:%d' % (args.bind, args.http_port), flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
