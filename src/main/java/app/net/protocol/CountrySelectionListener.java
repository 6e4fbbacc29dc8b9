/*
 * Runs when the country spinner changes. The code at the picked position, looked up in the order
 * CountryAdapter used, is stored in ownRating.name, and its country name is written into the
 * dialog's country field.
 */
package app.net.protocol;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.checkers.game2.Rating;
import app.util.Countries;
import elmelio.checkers.canadian.R;

/** The picked country becomes the player's; the rating keeps it and is saved with it. */
public class CountrySelectionListener implements AdapterView.OnItemSelectedListener {
    public final Rating ownRating;
    public final PersonalInfoDialog dialog;
    public final Spinner spinner;

    public CountrySelectionListener(Rating ownRating, PersonalInfoDialog dialog, Spinner spinner) {
        this.ownRating = ownRating;
        this.dialog = dialog;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ownRating.name = Countries.codes().get(position);
        TextView country = dialog.findViewById(R.id.country);
        // The dialog may have no country field; then only the rating changes.
        if (country != null) {
            country.setText(Countries.countryName(ownRating.name));
        }
    }

    /**
     * When nothing is selected, the code stored before is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
