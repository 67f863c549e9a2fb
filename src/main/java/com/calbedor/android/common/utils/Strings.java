/*
 * Treats null, empty and whitespace-only text alike as empty, since trim strips the blanks before
 * the check.
 */
package com.calbedor.android.common.utils;

/** String checks the forms share. */
public final class Strings {
    private Strings() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
