/*
 * Minimal response holder with one public Result string. It can be passed between Android
 * components as a Parcelable, and isSuccessful reads success from that string.
 */
package com.lorvato.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvato.leadtour.utils.StringUtils;

public class JsonBaseInfo implements Parcelable {
    public String Result;

    /**
     * Rebuilds an instance by reading the one string that writeToParcel writes. The two methods
     * must keep the same order and the same number of values.
     */
    public static final Parcelable.Creator<JsonBaseInfo> CREATOR = new Parcelable.Creator<JsonBaseInfo>() {

        public JsonBaseInfo createFromParcel(Parcel in) {
            JsonBaseInfo jsonBean = new JsonBaseInfo();
            jsonBean.Result = in.readString();
            return jsonBean;
        }

        public JsonBaseInfo[] newArray(int size) {
            return new JsonBaseInfo[size];
        }

    };

    public JsonBaseInfo() {
        super();
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Result);
    }


    /**
     * 接口返回是否成功
     */
    public boolean isSuccessful() {
        // Any Result that passes the StringUtils.isEmpty check counts as success unless it equals
        // Failure or single_login_fail, ignoring case. For example, "ok" gives true, while
        // "FAILURE" and "Single_Login_Fail" give false.
        return !StringUtils.isEmpty(Result)
                && !Result.equalsIgnoreCase("Failure")
                && !Result.equalsIgnoreCase("single_login_fail");
    }
}
