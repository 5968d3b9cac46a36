/*
 * Member record with uid, join_ime and nickName strings. It also extends JsonResult and so carries
 * the shared status fields.
 */
package com.lorvato.common.model;

public class TemeberInfo extends JsonResult {
    private String uid;
    private String join_ime;
    private String nickName;

    /**
     * This is the only constructor and it requires all three strings. The inherited JsonResult
     * fields start out null.
     */
    public TemeberInfo(String uid, String join_ime, String nickName) {
        this.uid = uid;
        this.join_ime = join_ime;
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getJoin_ime() {
        return join_ime;
    }

    public void setJoin_ime(String join_ime) {
        this.join_ime = join_ime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
