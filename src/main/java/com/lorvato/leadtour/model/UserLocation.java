/*
 * Response body for user locations, in which data holds a UsersLocation that in turn holds a list
 * of UserLocationItem entries and a leaderId string.
 */
package com.lorvato.leadtour.model;

import java.util.List;

public class UserLocation extends JsonResult {
    public UsersLocation data;

    public UsersLocation getData() {
        return data;
    }

    public void setData(UsersLocation data) {
        this.data = data;
    }

    /**
     * As an inner non-static class, UsersLocation is tied to an enclosing UserLocation, and its
     * own data field nests the item list one level below the outer data.
     */
    public class UsersLocation {
        List<UserLocationItem> data;
        String leaderId;

        public List<UserLocationItem> getData() {
            return data;
        }

        public String getLeaderId() {
            return leaderId;
        }

        public void setLeaderId(String leaderId) {
            this.leaderId = leaderId;
        }

        public void setData(List<UserLocationItem> data) {
            this.data = data;
        }
    }

}
