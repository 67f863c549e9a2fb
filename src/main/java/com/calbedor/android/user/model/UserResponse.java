/*
 * Holds the session user's fields as public members, and the getters only return them. The
 * balances are ints, so amounts are whole numbers and read 0 when unset. The text fields read null
 * when unset.
 */
package com.calbedor.android.user.model;

/**
 * The signed-in user as CreateSession and RegisterUser return it: the session token, the user's
 * name, phone and avatar, and the wallet (mojodi) and credit (etebar) balances.
 */
public class UserResponse {
    public String token;
    public String user_name;
    public String user_cellphone;
    public String avatar;
    public int user_mojodi;
    public int user_etebar;

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_cellphone() {
        return user_cellphone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUser_mojodi() {
        return user_mojodi;
    }

    public int getUser_etebar() {
        return user_etebar;
    }
}
