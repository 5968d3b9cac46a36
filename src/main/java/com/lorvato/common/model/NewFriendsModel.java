/*
 * Extends JsonResult with a list of pending friend requests. Each NewFriends entry holds five
 * plain strings: user id, nickname, role type, avatar address and remarks. Nothing is parsed or
 * checked here, so roleType stays whatever text was set and callers interpret it.
 */
package com.lorvato.common.model;

import java.util.List;

/**
 * 等待我同意的好友申请
 */
public class NewFriendsModel extends JsonResult {
    /**
     * Null until it is set; callers that iterate it must check for that.
     */
    private List<NewFriends> data;

    public List<NewFriends> getData() {
        return data;
    }

    public void setData(List<NewFriends> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without an outer NewFriendsModel instance; there
     * is one entry per request.
     */
    public static class NewFriends {
        private String uid;
        private String nickName;
        private String roleType;
        private String headImage;
        private String remarks;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
