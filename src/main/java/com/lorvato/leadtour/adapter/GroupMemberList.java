/*
 * Fetches every member of a team by team number and turns each one into a Rong IM UserInfo with a
 * locally saved round avatar. A request starts as soon as an instance is built. The response comes
 * back through getHttpData, which parses it and then builds the user infos on a new background
 * thread. The finished list goes either to the OnDataSuccess callback or into SealAppContext's
 * mUsers, and each entry is then pushed into Rong IM's user info cache.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.TeamFriends;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.TeamMembers;
import com.lorvato.leadtour.server.RongGenerate;
import com.lorvato.leadtour.server.SealAppContext;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberList implements HttpGetDate.OnHttpDataListener{

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    List<UserInfo> myTeamFriends=new ArrayList<UserInfo>();
    Context mContext;
    public OnDataSuccess onDataSuccess;
    /**
     * Rounded default avatar, made once in the constructor and used for any member whose image
     * cannot be loaded.
     */
    Bitmap bitmap;

    public GroupMemberList(OnDataSuccess onDataSuccess, String mNo, Context context) {
        this.onDataSuccess = onDataSuccess;
        mContext=context;
        getAllFriends(mNo);
        bitmap = BitmapUtils.makeRoundCorner(BitmapFactory.decodeResource(context.getResources(), R.drawable.lead_rg_pri));
    }

    /**
     * Has no callback, so results are stored in SealAppContext instead. getAllFriends is called
     * before mContext and bitmap are assigned here.
     */
    public GroupMemberList(String mNo, Context context) {
        getAllFriends(mNo);
        mContext=context;
        bitmap = BitmapUtils.makeRoundCorner(BitmapFactory.decodeResource(context.getResources(), R.drawable.lead_rg_pri));
    }

    /**
     * An empty team number sends no request and only shows a toast, so no callback ever fires for
     * that call.
     */
    public void getAllFriends(String teNo){
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(teNo)) {
            params.put("teamNo", teNo);
            mHttpGetDate.getAllFriends(params, this);
        }else{
            ToastUtil.fastToast("没有团队号，请先创建团队" ,Toast.LENGTH_LONG);
        }
    }
    @Override
    public void getHttpData(int httpCode, final Object myobObject, String method) {
        // Only responses tagged with this method name and the success code are handled; any other
        // code falls through the switch with no effect.
        if (method.equals("GET_ALL_FRIENSA")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL://成功全部好友
                     try {
                         final TeamMembers teamMember = JSON.parseObject(myobObject.toString(),TeamMembers.class);
                         // The same list instance is reused for every response and handed to the
                         // callback or to SealAppContext, so a later successful response clears
                         // and refills what they hold.
                         if (myTeamFriends.size() > 0)
                             myTeamFriends.clear();
                        if(teamMember.getData()!=null) {
                            // The avatar loads below are blocking calls, so the loop runs on its
                            // own thread and getHttpData returns straight away.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < teamMember.getData().size(); i++) {
                                        final TeamFriends teamFriends = teamMember.getData().get(i);
                                        Bitmap mBitmap = null;
                                        // loadImageSync blocks until the image is decoded and
                                        // returns null when loading fails.
                                        mBitmap = ImageLoader.getInstance().loadImageSync(teamFriends.getHeadImage(), SoftApplication.getOptions());
                                        UserInfo userInfo;
                                        // A failed load uses the rounded default bitmap. A missing
                                        // nickname becomes a fixed default name. The head image
                                        // URL, or a default key when it is null, names the saved
                                        // file whose returned path becomes the portrait Uri.
                                        if (mBitmap == null) {
                                            userInfo = new UserInfo(teamMember.getData().get(i).getAuid(),
                                                    teamMember.getData().get(i).getNickName() == null ? "领途成员" :
                                                            teamMember.getData().get(i).getNickName(),
                                                    Uri.parse(RongGenerate.saveBitmap(bitmap, teamFriends.getHeadImage() == null ? "leaddefault_avatar" : teamFriends.getHeadImage())));
                                        } else {
                                            userInfo = new UserInfo(teamMember.getData().get(i).getAuid(),
                                                    teamMember.getData().get(i).getNickName() == null ? "领途成员" :
                                                            teamMember.getData().get(i).getNickName(),
                                                    Uri.parse(RongGenerate.saveBitmap(BitmapUtils.makeRoundCorner(mBitmap), teamFriends.getHeadImage() == null ? "leaddefault_avatar" : teamFriends.getHeadImage())));
                                        }
                                        myTeamFriends.add(userInfo);
                                    }
                                    // With a callback set, mUsers is left unchanged; either way
                                    // the refresh loop below caches the new user infos.
                                    if (onDataSuccess != null) {
                                        onDataSuccess.mOnDataComp(myTeamFriends);
                                    } else {
                                        SealAppContext.getInstance().mUsers = myTeamFriends;
                                    }
                                    // Runs on the worker thread after the callback or the
                                    // assignment, so every built user info ends up in Rong IM's
                                    // cache either way.
                                    for (int i = 0; i < myTeamFriends.size(); i++) {
                                        RongIM.getInstance().refreshUserInfoCache(myTeamFriends.get(i));
                                    }
                                }
                            }).start();
                        }
                        else
                            ToastUtil.fastToast("没有好友" ,Toast.LENGTH_LONG);
                    } catch (Exception e) {
                        // Only catches failures from parsing and starting the thread; exceptions
                        // thrown later inside the worker thread are not handled here.
                        ToastUtil.fastToast("操作失败" ,Toast.LENGTH_LONG);
                    }
                        break;


            }
        }
    }

    /**
     * mOnDataComp is called on the background worker thread, not on the UI thread.
     */
    public interface OnDataSuccess{
        public void mOnDataComp(List<UserInfo> list);
    }
}
