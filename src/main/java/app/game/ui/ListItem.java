/*
 * Base for list entries: title, subtitle and tag default to empty strings and the selection hooks
 * do nothing, while each subclass must build its own row view and detail view.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;

public abstract class ListItem {
    public String getTitle() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    public String getTag() {
        return "";
    }

    public void onSelected() {

    }

    public void onDeselected() {

    }

    public abstract View createView(Context context);
    public abstract View createDetailView(Context context);
}
