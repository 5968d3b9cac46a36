/*
 * Keeps one shared holder for the current team's chat user list and the trips last loaded.
 */
package com.lorvato.leadtour.server;

import com.lorvato.leadtour.model.TravelInfo;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.UserInfo;

/**
 * 聊天相关的全局数据：当前团队成员的聊天用户信息
 */
public class SealAppContext {
    private static SealAppContext instance;

    /**
     * A public list on the one shared instance, so changes made by any caller are seen by every
     * other.
     */
    public List<UserInfo> mUsers = new ArrayList<UserInfo>();

    /** 行程页最近一次加载的行程 */
    public List<TravelInfo> mTraveInfos = new ArrayList<TravelInfo>();

    public static synchronized SealAppContext getInstance() {
        if (instance == null) {
            instance = new SealAppContext();
        }
        return instance;
    }
}
