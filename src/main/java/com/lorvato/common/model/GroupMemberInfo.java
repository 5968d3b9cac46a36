package com.lorvato.common.model;

/**
 * 群成员（群组信息里只声明了这个类型的列表）
 */
public class GroupMemberInfo {
}
