/* Stand-in for the second ad network's ad. */
package com.facebook.ads;

public interface Ad {
}
