/* Stand-in for the play services ApiException: carries the status c. */
package b.b.b.a.d.k;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public final Status c;

    public b_2(Status c) {
        super("Status " + c.d);
        this.c = c;
    }
}
