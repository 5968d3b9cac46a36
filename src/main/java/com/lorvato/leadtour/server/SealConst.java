/*
 * Shared constants: a version string, four request codes numbered 1 to 4, a discussion switch set
 * to false, and two string keys, EXIT and CHANGEINFO.
 */
package com.lorvato.leadtour.server;

/**
 * 融云相关常量配置
 */
public class SealConst {

    public static final String SEALTALKVERSION = "1.1.4";

    public static final int DISCUSSION_REMOVE_MEMBER_REQUEST_CODE = 1;

    public static final int DISCUSSION_ADD_MEMBER_REQUEST_CODE = 2;

    public static final int PERSONALPROFILEFROMCONVERSATION = 3;

    public static final int PERSONALPROFILEFROMGROUP = 4;

    public static final boolean ISOPENDISCUSSION = false;

    public static final String EXIT = "TOUR_EXIT";

    public static final String CHANGEINFO = "CHANGEINFO";

}
