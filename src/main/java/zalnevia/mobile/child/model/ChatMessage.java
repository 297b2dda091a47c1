/*
 * Carries one chat message and converts it two ways: to and from a flat JSON string with toJson
 * and analyseMsgBody, and across Android components as a Parcelable. The two paths cover different
 * fields. JSON holds fromSubJid, content, time, type, voiceTime and filePath, while the parcel
 * also holds msgType and receiveStatus; status travels in neither. writeToParcel and CREATOR must
 * handle the same fields in the same order.
 */
package zalnevia.mobile.child.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements Parcelable {
    /**
     * ERROR, SUCCESS and REFUSED are a separate set of int codes from READ and UNREAD, and both
     * sets use 0, so a bare 0 cannot tell them apart.
     */
    public static final int ERROR = 1;
    /**
     * These keys are shared by toJson and analyseMsgBody, so renaming one changes the JSON format
     * on both sides; both methods write the content key as the literal "content", which equals
     * MSG_CONTENT.
     */
    public static final String FIL_PAHT = "filePath";
    public static final String FROM_JID = "fromSubJid";

    public static final String MESSAGE_KEY = "message.key";
    public static final String MSG_CONTENT = "content";
    public static final String MSG_TYPE = "type";

    /**
     * message status
     */
    public static final int READ = 0;

    /**
     * Index 0 ("success") matches SUCCESS, but index 2 is "fail", not "refused" as REFUSED (2) suggests.
     */
    public static final String[] RECEIVE_STATUS = {"success", "refused", "fail", "wait"};
    public static final int REFUSED = 2;
    public static final int SUCCESS = 0;

    public static final String TIME = "time";

    /**
     * Message type item
     */
    public static final String[] TYPE = {"normal", "record"};

    public static final int UNREAD = 1;
    public static final String VOICE_TIME = "voiceTime";

    /**
     * 将JSON字符串转换为ChatMessage对象
     */
    public static ChatMessage analyseMsgBody(String messageJson) {
        // Keys are read in a fixed order, and the first missing or mistyped key ends parsing, so a
        // partly filled message can come back. For example, if voiceTime is absent, fromSubJid,
        // content, time and type are set while voiceTime stays 0 and filePath stays null. Because
        // the return sits in finally, msg is returned even when parsing throws.
        ChatMessage msg = new ChatMessage();
        try {
            JSONObject json = new JSONObject(messageJson);
            msg.setFromSubJid(json.getString(FROM_JID));
            msg.setContent(json.getString("content"));
            msg.setTime(json.getString(TIME));
            msg.setType(json.getString(MSG_TYPE));
            // getInt also coerces a numeric string such as "12" and throws JSONException for
            // non-numeric text.
            msg.setVoiceTime(json.getInt(VOICE_TIME));
            msg.setFilePath(json.getString(FIL_PAHT));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            return msg;
        }
    }

    /**
     * Writes the same six keys that analyseMsgBody reads, so those fields round-trip; msgType,
     * receiveStatus and status are dropped. If any put fails, the method returns the empty string
     * set before the try.
     */
    public static String toJson(ChatMessage msg) {
        JSONObject json = new JSONObject();
        String result = "";
        try {
            json.put(FROM_JID, msg.getFromSubJid());
            json.put("content", msg.getContent());
            json.put(TIME, msg.getTime());
            json.put(MSG_TYPE, msg.getType());
            json.put(VOICE_TIME, msg.getVoiceTime());
            json.put(FIL_PAHT, msg.getFilePath());
            result = json.toString();
            // Logs every serialized message at debug level under the tag "msg json".
            Log.d("msg json", result + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    /**
     * 发送方的群组jid
     */
    private String fromSubJid;
    /**
     * 消息发送时间
     */
    private String time;


    /**
     * 发送消息的内容
     */
    private String content;
    /**
     * 录音的时长
     */
    private int voiceTime;
    /**
     * 消息类型
     */
    private String type = TYPE[0];
    private String filePath;
    /**
     * An int kind code that defaults to 0; it goes through the parcel but not through JSON.
     */
    private int msgType = 0;

    /**
     * 接收消息的状态：success、refused、fail、wait
     */
    private String receiveStatus;


    /**
     * Boxed so that it can be null. Neither toJson nor writeToParcel carries it, so it is lost on
     * either trip.
     */
    private Integer status;


    /**
     * Rebuilds a message by reading fields in exactly the order writeToParcel writes them; any
     * mismatch would shift every later value into the wrong field or type.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        // 从Parcel容器中读取数据，封装成ChatMessage对象返回
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            ChatMessage message = new ChatMessage();

            message.setContent(source.readString());
            message.setTime(source.readString());
            message.setFromSubJid(source.readString());
            message.setMsgType(source.readInt());
            message.setType(source.readString());
            message.setVoiceTime(source.readInt());
            message.setFilePath(source.readString());
            message.setReceiveStatus(source.readString());
            return message;
        }

        /* 创建指定长度的数组 */
        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    // 将消息数据按createFromParcel读取的顺序写入Parcel
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(content);
        parcel.writeString(time);
        parcel.writeString(fromSubJid);
        parcel.writeInt(msgType);
        parcel.writeString(type);
        parcel.writeInt(voiceTime);
        parcel.writeString(filePath);
        parcel.writeString(receiveStatus);

    }


    public ChatMessage() {
        super();
    }

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFromSubJid() {
        return fromSubJid;
    }

    public int getMsgType() {
        return msgType;
    }


    public String getReceiveStatus() {
        return receiveStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromSubJid(String fromSubJid) {
        this.fromSubJid = fromSubJid;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }
}
