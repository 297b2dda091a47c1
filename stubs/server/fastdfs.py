"""FastDFS tracker and storage, as the app's FastDFS client (org.csource.fastdfs) speaks to them: a stand-in, part of
the stand-in for the app's own server. Files are kept in the server's store; the same files are served over HTTP."""
import socketserver
import struct
import threading
import uuid

HEADER = struct.Struct('>qbb')           # body length, command, status
GROUP_LEN, IP_LEN = 16, 15
RESP = 100
QUERY_STORE, QUERY_FETCH, QUERY_UPDATE = 101, 102, 103
UPLOAD, DELETE, DOWNLOAD, ACTIVE_TEST, QUIT = 11, 12, 14, 111, 82
STORE_CMDS = (101, 104, 106, 107)        # store with(out) group, one or all


def read_exact(sock, n):
    data = b''
    while len(data) < n:
        chunk = sock.recv(n - len(data))
        if not chunk:
            raise EOFError
        data += chunk
    return data


def fixed(text, size):
    return text.encode()[:size].ljust(size, b'\0')


class FastDfs:
    def __init__(self, store, group, host, tracker_port, storage_port):
        self.store, self.group, self.host = store, group, host
        self.tracker_port, self.storage_port = tracker_port, storage_port

    def handle(self, sock, is_tracker):
        while True:
            try:
                length, cmd, _ = HEADER.unpack(read_exact(sock, HEADER.size))
                body = read_exact(sock, length) if length else b''
            except (EOFError, OSError):
                return
            if cmd == QUIT:
                return
            status, out = self.answer(cmd, body, is_tracker)
            sock.sendall(HEADER.pack(len(out), RESP, status) + out)

    def answer(self, cmd, body, is_tracker):
        address = fixed(self.host, IP_LEN) + struct.pack('>q', self.storage_port)
        if cmd == ACTIVE_TEST:
            return 0, b''
        if is_tracker and cmd in STORE_CMDS:
            return 0, fixed(self.group, GROUP_LEN) + address + b'\0'
        if is_tracker and cmd in (QUERY_FETCH, QUERY_UPDATE):
            return 0, fixed(self.group, GROUP_LEN) + address
        if not is_tracker and cmd == UPLOAD:
            size = struct.unpack('>q', body[1:9])[0]
            ext = body[9:15].rstrip(b'\0').decode()
            name = 'M00/00/00/%s%s' % (uuid.uuid4().hex, '.' + ext if ext else '')
            self.store.put_file(self.group, name, body[15:15 + size])
            return 0, fixed(self.group, GROUP_LEN) + name.encode()
        if not is_tracker and cmd in (DOWNLOAD, DELETE):
            offset, count = struct.unpack('>qq', body[:16]) if cmd == DOWNLOAD else (0, 0)
            rest = body[16:] if cmd == DOWNLOAD else body
            group, name = rest[:GROUP_LEN].rstrip(b'\0').decode(), rest[GROUP_LEN:].decode()
            data = self.store.get_file(group, name)
            if data is None:
                return 2, b''                    # ENOENT
            if cmd == DELETE:
                self.store.delete_file(group, name)
                return 0, b''
            return 0, data[offset:offset + count] if count else data[offset:]
        return 22, b''                           # EINVAL

    def serve(self, bind):
        dfs = self

        def server(port, is_tracker):
            class Handler(socketserver.BaseRequestHandler):
                def handle(self):
                    dfs.handle(self.request, is_tracker)
            socketserver.ThreadingTCPServer.allow_reuse_address = True
            srv = socketserver.ThreadingTCPServer((bind, port), Handler)
            srv.daemon_threads = True
            threading.Thread(target=srv.serve_forever, daemon=True).start()
            return srv
        return server(self.tracker_port, True), server(self.storage_port, False)
