/* Stand-in for the mobile ads rewarded ad; none is ever made. */
package b.b.b.a.a.t;

public class b_2 {
}
