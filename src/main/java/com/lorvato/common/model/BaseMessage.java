/*
 * A serializable message wraps one MsgContent, and its name string carries the message type. Both
 * classes are only getters and setters, with no parsing or checks.
 */
package com.lorvato.common.model;

import java.io.Serializable;

/**
 * 推送消息（好友申请页只声明了这个类型的字段；行程详情读 msgContent.name 显示小红点）
 */
public class BaseMessage implements Serializable {

    /**
     * This stays null until it is set, so reading getMsgContent().getName() needs a null check
     * first.
     */
    private MsgContent msgContent;

    public MsgContent getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MsgContent msgContent) {
        this.msgContent = msgContent;
    }

    /** 消息内容：name 为消息类型，如 ApplyJoinTeam、AgreeJoinTeam、SendTeamMessage、GuideReviewed */
    public static class MsgContent implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
