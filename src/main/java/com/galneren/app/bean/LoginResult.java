package com.galneren.app.bean;

/**
 * The server's answer to app/login and app/add: code 0 is success, msg says why otherwise.
 */
public class LoginResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
