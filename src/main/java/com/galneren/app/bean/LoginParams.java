/*
 * Holds the user name and password for a login request; each stays null until its setter is
 * called.
 */
package com.galneren.app.bean;

/**
 * Sent as JSON to app/login.
 */
public class LoginParams {
    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
