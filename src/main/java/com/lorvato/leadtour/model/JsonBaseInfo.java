/*
 * Parcelable holder for a single Result string, with a check that sorts it into success or
 * failure.
 */
package com.lorvato.leadtour.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvato.leadtour.utils.StringUtils;

/**
 * Json响应类
 * 
 */
public class JsonBaseInfo implements Parcelable {
	public String Result;// 返回结果

	/**
	 * Reads back exactly the one string that writeToParcel writes. Any field added must be written
	 * and read in the same order in both places.
	 */
	public static final Parcelable.Creator<JsonBaseInfo> CREATOR = new Creator<JsonBaseInfo>() {
		@Override
		public JsonBaseInfo[] newArray(int size) {
			return new JsonBaseInfo[size];
		}

		@Override
		public JsonBaseInfo createFromParcel(Parcel in) {
			JsonBaseInfo jsonBean = new JsonBaseInfo();
			jsonBean.Result = in.readString();
			return jsonBean;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Result);
	}

	/**
	 * 是否成功
	 * 
	 * @return
	 */
	public boolean isSuccessful() {
		// Returns false when StringUtils.isEmpty reports Result empty, or when Result equals
		// Failure or single_login_fail ignoring case. Any other text counts as success.
		return !(StringUtils.isEmpty(Result) || Result
				.equalsIgnoreCase("Failure"))
				&& !(Result.equalsIgnoreCase("single_login_fail"));
	}

}
