/*
 * Looks up a user by uid on the server and turns the reply into a chat UserInfo for a listener,
 * with one instance shared through getInstance. startEngine sends the uid request with a callback
 * that forwards to getHttpData. getHttpData parses the reply as UserInfoByUID and, when the reply
 * reports success, builds the UserInfo under the stored userid, stores it and passes it to the
 * listener. An unsuccessful reply shows its message in a long toast instead.
 */
package com.lorvato.leadtour.server.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.UserInfoByUID;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.ToastUtil;

import io.rong.imlib.model.UserInfo;

/**
 * 根据 uid 向服务器请求用户信息
 */
public class UserInfoEngine implements HttpGetDate.OnHttpDataListener {


    private String userid;
    private UserInfo userInfo;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    private Context context;
    private static UserInfoEngine instance;
    private UserInfoListener mListener;
    private final static int REQUSERINFO = 4234;
    Bitmap bitmap;

    private UserInfoEngine(Context context) {
        this.context = context;
        bitmap = BitmapUtils.makeRoundCorner(BitmapFactory.decodeResource(context.getResources(), R.drawable.lead_rg_pri));
    }

    /**
     * The instance is created lazily on the first call; that call's context is kept and later
     * arguments are ignored.
     */
    public static UserInfoEngine getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoEngine(context);
        }
        return instance;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * userid is stored before the request, and again when its own answer arrives, so the response
     * is tied to it even when another lookup was started meanwhile.
     */
    public UserInfo startEngine(final String userid) {
        setUserid(userid);
        RequestParams params = new RequestParams();
        params.put("uid", userid);
        mHttpGetDate.getByUidInfo(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                setUserid(userid);
                // Forwarding with the same method tag lets the shared handler below do the parsing
                // for this lookup.
                UserInfoEngine.this.getHttpData(httpCode, myobObject, method);
            }
        });
        return getUserInfo();
    }

    public void setListener(UserInfoListener listener) {
        mListener = listener;
    }

    public interface UserInfoListener {
        void onResult(UserInfo userInfo);
    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // Replies under any other tag, or with any code other than success, are ignored.
        if (method.equals("GETUINFO_BYUID")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        // Any exception thrown while parsing or building, such as from a reply
                        // with no data, is swallowed, so neither the listener nor the toast runs.
                        UserInfoByUID teamFriends = JSON.parseObject(myobObject.toString(), UserInfoByUID.class);
                        if (teamFriends.isSuccessful()) {
                            // A null nickname falls back to the default member name; headImage is
                            // parsed as the portrait Uri, none without a head image.
                            userInfo = new UserInfo(getUserid(),
                                    teamFriends.getData().getNickName() == null ? "领途成员" : teamFriends.getData().getNickName(),
                                    teamFriends.getData().getHeadImage() == null ? null : Uri.parse(teamFriends.getData().getHeadImage()));
                            // The listener is told only on success; when none is set, the result
                            // is still kept in userInfo for getUserInfo.
                            if (mListener != null) {
                                mListener.onResult(userInfo);
                            }
                        }else {
                            ToastUtil.fastToast(teamFriends.getMessage(),Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
