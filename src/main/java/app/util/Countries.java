/*
 * Lists ISO country codes once, lazily, and names a code in the device's language.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The ISO country codes in a fixed order, and their names. */
public class Countries {
    static List<String> codes = null;

    public static List<String> codes() {
        if (codes == null) {
            // The copy is made once and the same list is returned every time, so a caller changing
            // it changes it for all callers.
            codes = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
        }
        return codes;
    }

    public static String countryName(String code) {
        // Codes are upper-cased first, so "de" works like "DE"; null, empty or unknown codes give
        // "".
        if (StringUtils.isEmpty(code) || !codes().contains(code.toUpperCase())) {
            return "";
        }
        return new Locale("", code.toUpperCase()).getDisplayCountry();
    }
}
