/*
 * Helpers the account tests share: starting the app, putting a session of the backend's seeded
 * user straight into local storage, posting JSON to the test backend over HTTP, clicking
 * main-screen entries and reading the newest custom dialog. signedIn must run before start,
 * because the main screen reads the stored user when it opens. post builds its URL from the system
 * property named by Backend.URL_PROPERTY, so the backend must be running and that property must be
 * set.
 */
package com.calbedor.android.account;


import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.Screen;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.view.main.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account tests' way in: the app's start, a signed-in user, the forms and the dialogs. */
final class Account {
    /**
     * The seeded user's credentials and display name; the store's users map is keyed by PHONE.
     */
    static final String PHONE = "09121234567", PASSWORD = "123456", NAME = "علی رضایی";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Account() {
    }

    /** The launcher's splash, then the main screen it starts. */
    static MainActivity start() throws Exception {
        MainActivity main = Screen.start();
        return main;
    }

    /** A session of the seeded user, stored as a login leaves it, before the app starts. */
    static Store.User signedIn() {
        Store store = Backend.get().store;
        Store.User user;
        // The user lookup and the new session are made under the store's lock, so they happen as
        // one step.
        synchronized (store) {
            user = store.newSession(store.users.get(PHONE));
        }
        // Saves the same fields a login would, so the app starts up already signed in as this
        // user.
        UserInformation.SaveUser(RuntimeEnvironment.getApplication(), user.token, user.name, user.cellphone,
                user.avatar, user.mojodi, user.etebar);
        return user;
    }

    /** Posts a request to the backend as the app would, and returns its answer. */
    static JsonObject post(String path, JsonObject body) throws Exception {
        // The path goes after a slash on the base URL, and any query such as "?dev=1" is kept as
        // it is.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(Backend.URL_PROPERTY) + "/" + path).openConnection();
        // With output enabled, HttpURLConnection sends a request body and turns the default GET
        // into a POST.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a failing answer ends the
        // test with an exception instead of returning JSON.
        try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Clicks a drawer or tile view of the main screen and returns the screen it starts. */
    static Intent click(MainActivity main, int id) {
        // Drains intents queued earlier, so the intent returned at the end is the one this click
        // started.
        while (Screen.nextStarted(main) != null) {
            // what the screen started before (its permission requests)
        }
        main.findViewById(id).performClick();
        Screen.idle();
        // Null when the click started nothing.
        return Screen.nextStarted(main);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The message of the newest CustomDialog (toast or OK box), or "" when none shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        // A dialog without this view gives "", the same as no dialog at all.
        TextView message = dialog.findViewById(R.id.text_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Waits for a dialog whose message contains the text. */
    static void untilDialog(String text) {
        Screen.until(() -> dialogMessage().contains(text));
    }
}
