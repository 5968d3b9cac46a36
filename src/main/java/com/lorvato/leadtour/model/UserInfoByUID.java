/*
 * Response body for a user lookup by uid, carrying the inherited status plus one UserInfoUID in
 * data. UserInfoEngine parses the reply into this class and checks isSuccessful. It then reads
 * getNickName and getHeadImage to build the chat UserInfo, and the other fields are only carried
 * along.
 */
package com.lorvato.leadtour.model;

public class UserInfoByUID extends JsonResult {
    UserInfoUID data;

    public UserInfoUID getData() {
        return data;
    }

    public void setData(UserInfoUID data) {
        this.data = data;
    }

    /**
     * UserInfoUID is an inner, non-static class, so each instance belongs to an enclosing
     * UserInfoByUID. All of its fields are strings, including gender, birthday and isFriend, so
     * any conversion is left to the caller.
     */
    public class UserInfoUID {
        String gender;
        String nickName;
        String chatSwitch;
        String headImage;
        String roleType;
        String userInfoState;
        String birthday;
        String isFriend;
        String note;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getChatSwitch() {
            return chatSwitch;
        }

        public void setChatSwitch(String chatSwitch) {
            this.chatSwitch = chatSwitch;
        }

        /**
         * UserInfoEngine treats a null head image as no portrait and otherwise parses this string
         * as a Uri.
         */
        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getUserInfoState() {
            return userInfoState;
        }

        public void setUserInfoState(String userInfoState) {
            this.userInfoState = userInfoState;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(String isFriend) {
            this.isFriend = isFriend;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

}
