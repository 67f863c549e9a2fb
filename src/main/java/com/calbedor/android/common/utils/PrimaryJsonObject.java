/*
 * Builds a Gson JsonObject request body that starts with fixed user and key fields plus the stored
 * user's phone number and token. Callers chain further fields through the addProperty overloads,
 * each of which returns this, and then take the object with toJsonObject. Adding a name that
 * already exists replaces its value.
 */
package com.calbedor.android.common.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;

public class PrimaryJsonObject {
    private JsonObject payload;

    public PrimaryJsonObject(Context context) {
        payload = new JsonObject();
        // fill primary object with user phone number and token
        User myUser = UserInformation.getUser(context);
        // The phone number and token are read once, when the object is constructed, so a later
        // change to the stored user needs a new instance.
        payload.addProperty("user", "app");
        payload.addProperty("key", "YOUR_API_KEY");
        payload.addProperty("UserCellphone", myUser.phoneNumber);
        payload.addProperty("token", myUser.token);
    }

    public PrimaryJsonObject addProperty(String property, String value) {
        payload.addProperty(property, value);
        return this;
    }

    public PrimaryJsonObject addProperty(String property, Integer value) {
        payload.addProperty(property, value);
        return this;
    }

    public PrimaryJsonObject addProperty(String property, Boolean value) {
        payload.addProperty(property, value);
        return this;
    }

    public PrimaryJsonObject addProperty(String property, JsonObject value) {
        payload.add(property, value);
        return this;
    }

    public PrimaryJsonObject addProperty(String property, JsonArray value) {
        payload.add(property, value);
        return this;
    }

    public JsonObject toJsonObject() {
        return payload;
    }
}
