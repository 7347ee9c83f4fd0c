/*
 * Serializable holder for an address, a packed value, a user name, a user id and two tokens. Each
 * starts as an empty string rather than null, and only address, userName and token have setters.
 */
package com.evrilia.mobilegraphview.bean;

import java.io.Serializable;

/**
 * pec配置信息：图形页面地址与登录信息
 */
public class PecConfigBean implements Serializable {

    /**
     * Because every field starts as "", each getter returns a non-null value unless a setter was
     * given null.
     */
    private String address = "";

    private String packed = "";

    private String userName = "";

    private String userId = "";

    private String token = "";

    private String webViewToken = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPacked() {
        return packed;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWebViewToken() {
        return webViewToken;
    }
}
