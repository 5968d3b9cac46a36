/*
 * Groups a bucket name, a callback URL, a SecurityTokenModle and a list of file name strings into
 * one object with getters and setters. Nothing here checks the values before storing them.
 */
package com.lorvato.common.model;

import java.util.ArrayList;

public class TokenData {

    private String bucketName;
    private String callBackURL;
    private SecurityTokenModle securityToken;
    private ArrayList<String> fileNames;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getCallBackURL() {
        return callBackURL;
    }

    public void setCallBackURL(String callBackURL) {
        this.callBackURL = callBackURL;
    }

    public SecurityTokenModle getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(SecurityTokenModle securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Returns the stored list itself, so any changes the caller makes to it also appear in this
     * object.
     */
    public ArrayList<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }
}
