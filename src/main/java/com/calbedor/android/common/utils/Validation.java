package com.calbedor.android.common.utils;

import java.util.regex.Pattern;

/** The checks the account, contact and passenger forms run before they send anything. */
public final class Validation {
    private static final Pattern MOBILE = Pattern.compile("09\\d{9}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");

    private Validation() {
    }

    /** An Iranian mobile number: 09 and nine more digits. */
    public static boolean mobile(String value) {
        return value != null && MOBILE.matcher(value.trim()).matches();
    }

    public static boolean email(String value) {
        return value != null && EMAIL.matcher(value.trim()).matches();
    }

    /** A password has to be given. */
    public static boolean password(String value) {
        return !Strings.isNullOrEmpty(value);
    }
}
