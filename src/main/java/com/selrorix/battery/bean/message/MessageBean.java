package com.selrorix.battery.bean.message;

import java.io.Serializable;

/**
 * 消息. Read from messageDetail and smsList, and built by UserAccountManager from the local message table.
 * Serializable because it is passed in a Bundle under "message".
 * id is text because it is used as an SQL argument. messageType is "expressage", "finance", "prompt" or
 * another value. unreadStatus 1 shows the unread dot.
 */
public class MessageBean implements Serializable {
    private String id;
    private String messageTitle;
    private String messageContent;
    private String messageType;
    private String messageTime;
    private int unreadStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public int getUnreadStatus() {
        return unreadStatus;
    }

    public void setUnreadStatus(int unreadStatus) {
        this.unreadStatus = unreadStatus;
    }
}
