/*
 * Trims a trailing run of given characters by reversing the string and matching a leading run of
 * them instead.
 */
package com.sl.ixdaza.engine.util;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public final class StringTrimmer {

    /**
     * Removes any trailing characters of str that appear in trimChars, ignoring case.
     */
    public static String trimTrailing(final String str, final String trimChars) {
        if (str != null && str.length() != 0 && trimChars != null && trimChars.length() != 0) {
            // trimChars is pasted into a regex character class, so characters that are special
            // there, such as ']', '\\' or a leading '^', act as regex syntax. Example: "abcXx"
            // with "x" reverses to "xXcba", the case-insensitive match ends at 2, and "cba"
            // reversed gives "abc".
            final String chars = "[" + trimChars + "]*+";
            final Pattern trim = Pattern.compile(chars, Pattern.CASE_INSENSITIVE);
            final StringBuffer sb = new StringBuffer(str).reverse();
            final Matcher trimtrail = trim.matcher(sb);
            if (trimtrail.lookingAt()) {
                final int index = trimtrail.end();
                return new StringBuffer(sb.substring(index)).reverse().toString();
            }
        }
        return str;
    }

}
