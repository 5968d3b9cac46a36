/*
 * Response wrapper whose data payload is a GroupMemberList, with the status fields and checks
 * inherited from JsonResult.
 */
package com.lorvato.common.model;

public class GroupMemberRoot extends JsonResult {
    GroupMemberList data;

    public GroupMemberList getData() {
        return data;
    }

    public void setData(GroupMemberList data) {
        this.data = data;
    }
}
