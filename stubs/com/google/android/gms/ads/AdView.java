/* Stand-in for the mobile ads banner view: loads nothing and stays empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the real view keeps and calls the listener.
     */
    public void setAdListener(b.b.b.a.a.b_2 listener) {
    }

    /** Loads an ad: none arrives. */
    public void a(b.b.b.a.a.d request) {
    }
}
