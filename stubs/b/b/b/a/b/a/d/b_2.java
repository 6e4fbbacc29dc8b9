/* Stand-in for the Google sign-in client/options type; never used beyond its name. */
package b.b.b.a.b.a.d;

public class b_2 {
}
