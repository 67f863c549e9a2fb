package com.calbedor.android.common.model;

/**
 * Holds a user's token, name, phone number and image URL, all set by the single four-argument
 * constructor.
 */
public class UserInfo {
    public String token;
    public String name;
    public String phoneNumber;
    public String imageUrl;

    public UserInfo(String token, String name, String phoneNumber, String imageUrl) {
        this.token = token;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.imageUrl = imageUrl;
    }

}
