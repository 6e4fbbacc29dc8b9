/*
 * Null-tolerant emptiness checks plus two trimming helpers.
 */
package app.util;

public final class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        // Unlike isEmpty, whitespace-only text also counts: "  " is blank but not empty.
        return text == null || text.trim().length() == 0;
    }

    // strips every leading and trailing character that occurs in chars
    public static String trimChars(String text, String chars) {
        int begin = 0;
        int end = text.length();
        // Two index scans and one substring, e.g. trimChars("--ab-", "-") gives "ab"; text made up
        // only of chars gives "".
        while (begin < end && chars.indexOf(text.charAt(begin)) >= 0) {
            begin++;
        }
        while (end > begin && chars.indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(begin, end);
    }

    // removes one trailing suffix, if there is one
    public static String removeTrailing(String text, String suffix) {
        // Only one occurrence is removed: "a.txt.txt" with ".txt" gives "a.txt"; null text comes
        // back as null.
        if (text != null && text.endsWith(suffix)) {
            return text.substring(0, text.length() - suffix.length());
        }
        return text;
    }
}
