/*
 * Serializable holder for a user's name, avatar link, phone number and token, plus two Integer
 * counters that start at zero.
 */
package com.calbedor.android.common.local_storage.cache.model;

import java.io.Serializable;

public class User implements Serializable {
    public String name;
    public String avatarUrl;
    public String phoneNumber;
    public Integer mojodi = 0;
    public Integer etebar = 0;
    public String token;
}
