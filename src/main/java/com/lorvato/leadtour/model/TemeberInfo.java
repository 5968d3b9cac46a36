/*
 * Holds one member's uid, join time and nick name as strings, on top of the inherited result
 * status.
 */
package com.lorvato.leadtour.model;

public class TemeberInfo extends JsonResult{
    private String uid;
    private String join_ime;
    private String nickName;

    /**
     * All three values are set at once here, and no no-argument constructor is declared, so each
     * instance must be built through this one.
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
