/*
 * Write-only holder of the five registration fields for app/add, filled through setters. It has no
 * getters, and any field whose setter is not called stays null.
 */
package com.galneren.app.bean;

/**
 * Sent as JSON to app/add.
 */
public class RegisterParams {
    private String userName;
    private String password;
    private String email;
    private String company;
    private String country;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
