// Stand-in for the app's stored IM message row (DB module).
package com.yy.appbase.data;

public class ImMessageDBBean extends BaseDBBean {
    private String sessionId;
    /** The sender's uid. */
    private long uid;
    private long toUserId;
    /** The message type (e.g. report 10, 28, 8; favor 13, 5). */
    private int msgType;
    private int contentType;
    private String content;
    /** The message's tag (matches updates of the same message). */
    private String tag;
    /** When the sending client sent it (ms). */
    private long clientSendTime;
    /** When the server took it (ms). */
    private long sendTime;
    /** Sending state: 1 failed, 2 sending, 3 rejected (see violatingMsg), 0 sent. */
    private int status;
    private String violatingMsg;
    private int source;
    private String imageUrl;
    private String gameId;
    /** JSON extras. */
    private String extra;
    private String reserve1;
    private String reserve2;
    /** JSON (e.g. {"gameId":..}). */
    private String reserve3;
    private String roomName;
    /** The room id (the name is spelled so). */
    private String roomeId;
    private String roomPwdToken;
    private int roomSource;
    private String reportTitle;
    private String reportContent;
    private String reportNote;
    private String reportReason;
    private String reportNick;
    /** Seconds; -1 forever. */
    private long reportTime;
    /** The report's serial (for an appeal). */
    private String serial;
    private String againstDesc;
    private String againstSource;
    /** Parsed extras for the row (not stored). */
    private transient Object extObj;
    /** The text with its links and spans (not stored). */
    private transient CharSequence spannableString;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getClientSendTime() {
        return clientSendTime;
    }

    public void setClientSendTime(long clientSendTime) {
        this.clientSendTime = clientSendTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getViolatingMsg() {
        return violatingMsg;
    }

    public void setViolatingMsg(String violatingMsg) {
        this.violatingMsg = violatingMsg;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomeId() {
        return roomeId;
    }

    public void setRoomeId(String roomeId) {
        this.roomeId = roomeId;
    }

    public String getRoomPwdToken() {
        return roomPwdToken;
    }

    public void setRoomPwdToken(String roomPwdToken) {
        this.roomPwdToken = roomPwdToken;
    }

    public int getRoomSource() {
        return roomSource;
    }

    public void setRoomSource(int roomSource) {
        this.roomSource = roomSource;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportNote() {
        return reportNote;
    }

    public void setReportNote(String reportNote) {
        this.reportNote = reportNote;
    }

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    public String getReportNick() {
        return reportNick;
    }

    public void setReportNick(String reportNick) {
        this.reportNick = reportNick;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getAgainstDesc() {
        return againstDesc;
    }

    public void setAgainstDesc(String againstDesc) {
        this.againstDesc = againstDesc;
    }

    public String getAgainstSource() {
        return againstSource;
    }

    public void setAgainstSource(String againstSource) {
        this.againstSource = againstSource;
    }

    public Object getExtObj() {
        return extObj;
    }

    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }

    public CharSequence getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(CharSequence spannableString) {
        this.spannableString = spannableString;
    }
}
