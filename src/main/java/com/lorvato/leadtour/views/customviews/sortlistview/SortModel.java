/*
 * Mutable bean for one friend row, holding ids, names, gender, avatar and the group key
 * sortLetters. All fields are plain strings with no checks.
 */
package com.lorvato.leadtour.views.customviews.sortlistview;

/**
 * 好友排序列表的一行：好友信息和拼音首字母
 */
public class SortModel {
	/**
	 * Key of the selection map in SortAddFriendToGroupAdapter.
	 */
	private String id;
	private String uid;
	private String nickName;
	private String trueName;
	private String gender;
	private String headImage;
	/**
	 * Group key read by PinyinComparator and both adapters. PinyinComparator and
	 * SortAdapter.getView need it non-null, and getView also needs it non-empty, for example "A"
	 * or "#".
	 */
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
