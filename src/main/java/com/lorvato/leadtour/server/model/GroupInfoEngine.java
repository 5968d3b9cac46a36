/*
 * Fetches a team's member list from the server and turns the reply into a chat Group for a
 * listener. One instance is shared through getInstance. startEngine records the id and sends the
 * request with this engine as the listener. getHttpData then parses the reply as GroupMemberRoot
 * and builds the Group from the reply's team number and name, together with a default
 * round-cornered portrait. The Group is kept in groupInfo and handed to the listener set through
 * setListener.
 */
package com.lorvato.leadtour.server.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.GroupMemberRoot;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.server.RongGenerate;
import com.lorvato.leadtour.utils.BitmapUtils;

import io.rong.imlib.model.Group;

/**
 * 根据团队编号向服务器请求群组信息
 */
public class GroupInfoEngine implements HttpGetDate.OnHttpDataListener {

	private String groupid;
	private Group groupInfo;

	HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
	private Context context;
	private GroupInfoListener mListener;
	private static GroupInfoEngine instance;
	Bitmap bitmap;

	private GroupInfoEngine(Context context) {
		this.context = context;
		// The default portrait is decoded and rounded once, when the shared instance is made, and
		// then reused for every Group.
		bitmap = BitmapUtils.makeRoundCorner(BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_default_group_portrait));
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public Group getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(Group groupInfo) {
		this.groupInfo = groupInfo;
	}

	/**
	 * The first call's context is the one kept, and later calls return the same instance and
	 * ignore their argument.
	 */
	public static GroupInfoEngine getInstance(Context context) {
		if (instance == null) {
			instance = new GroupInfoEngine(context);
		}
		return instance;
	}

	public void getGroupChatList(String teamNo) {
		RequestParams params = new RequestParams();
		params.put("teamNo", teamNo);

		mHttpGetDate.getGroupMemberList(params, this);
	}

	//////////////初始化方法//////////////

	public Group startEngine(String groupid) {
		// The id is kept for getGroupid; the Group is built with the team number of its own reply,
		// as another group may have been asked for before this one answers.
		setGroupid(groupid);
		getGroupChatList(groupid);
		return getGroupInfo();
	}


	//////////////初始化方法//////////////

	public void setListener(GroupInfoListener listener) {
		mListener = listener;
	}

	public interface GroupInfoListener {
		void onResult(Group group);
	}

	@Override
	public void getHttpData(int httpCode, Object myobObject, String method) {
		// Only replies tagged GET_GROUP_MEMBER_LIST that carry the success code are handled; other
		// codes fall through the switch and do nothing.
		if (method.equals("GET_GROUP_MEMBER_LIST")) {
			switch (httpCode) {
				case HttpGetDate.HTTP_CODE_SUCCESSFUL:
					try {
						GroupMemberRoot result = JSON.parseObject(myobObject.toString(), GroupMemberRoot.class);
						boolean success = false;
						if (!success) {
							// A null team name becomes the default group name, and the portrait
							// Uri comes from saving the shared bitmap under the fixed key
							// lead_group_default_avatar.
							groupInfo = new Group(result.getData().getTeam().getTeam_no(), result.getData().getTeam().getName() == null ? "领途群组" : result.getData().getTeam().getName(), Uri.parse(RongGenerate.saveBitmap(bitmap, "lead_group_default_avatar")));
						}

						if (mListener != null) {
							mListener.onResult(groupInfo);
						}
					} catch (Exception e) {
					}
					break;
			}
		}
	}
}
