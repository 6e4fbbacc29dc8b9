/*
 * A spinner adapter whose position i shows the name for Countries.codes().get(i);
 * CountrySelectionListener turns a position back into a code by that same order.
 */
package app.net.protocol;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.util.Countries;

/** The country names, in the order of Countries.codes(). */
public class CountryAdapter extends ArrayAdapter<String> {
    public CountryAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        for (String code : Countries.codes()) {
            add(Countries.countryName(code));
        }
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
