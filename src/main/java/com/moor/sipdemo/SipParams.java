/*
 * Parcelable holder for six SIP call values. SettingActivity fills one and hands it to
 * M7CallActivity.actionStart. writeToParcel and the Parcel constructor must write and read the
 * fields in the same order, and CREATOR connects that constructor to the Android framework. A
 * mismatch in the order would not fail loudly, because five of the six fields are strings.
 */
package com.moor.sipdemo;

import android.os.Parcel;
import android.os.Parcelable;

public class SipParams implements Parcelable {
    /**
     * 主叫号码
     */
    private String mPhoneNum;
    /**
     * m7sip注册地址
     */
    private String mAddr;
    /**
     * m7sip注册端口号地址
     */
    private int mPort;
    /**
     * m7的SIP账号
     */
    private String mSipName;
    /**
     * m7的SIP密码
     */
    private String mSipScret;
    /**
     * m7的CallId
     */
    private String mCallId;

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is mCallId, mPhoneNum, mAddr, mPort, mSipScret, mSipName, with the
        // secret written before the name, unlike the field declarations. The Parcel constructor
        // reads the values back in exactly this order.
        dest.writeString(this.mCallId);
        dest.writeString(this.mPhoneNum);
        dest.writeString(this.mAddr);
        dest.writeInt(this.mPort);
        dest.writeString(this.mSipScret);
        dest.writeString(this.mSipName);

    }

    /**
     * Leaves the strings null and mPort at 0. SettingActivity fills it through the setters and
     * never calls setCallId, so mCallId stays null on that path.
     */
    public SipParams() {
    }

    /**
     * Reads the values in the same order that writeToParcel wrote them. Swapping two string reads
     * would silently put, for example, the secret into mSipName.
     */
    protected SipParams(Parcel in) {
        this.mCallId = in.readString();
        this.mPhoneNum = in.readString();
        this.mAddr = in.readString();
        this.mPort = in.readInt();
        this.mSipScret = in.readString();
        this.mSipName = in.readString();
    }

    /**
     * Parcelable requires this field so the framework can rebuild a SipParams from a Parcel and
     * create typed arrays of it.
     */
    public static final Parcelable.Creator<SipParams> CREATOR = new Parcelable.Creator<SipParams>() {
        @Override
        public SipParams createFromParcel(Parcel source) {
            return new SipParams(source);
        }

        @Override
        public SipParams[] newArray(int size) {
            return new SipParams[size];
        }
    };

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String callId) {
        this.mCallId = callId;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.mPhoneNum = phoneNum;
    }

    public String getAddr() {
        return mAddr;
    }

    public void setAddr(String addr) {
        this.mAddr = addr;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public String getSipScret() {
        return mSipScret;
    }

    public void setSipScret(String sipScret) {
        this.mSipScret = sipScret;
    }

    public String getSipName() {
        return mSipName;
    }

    public void setSipName(String sipName) {
        this.mSipName = sipName;
    }
}
