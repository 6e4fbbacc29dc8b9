/* Stand-in for the second ad network's error. */
package com.facebook.ads;

public class AdError {
}
