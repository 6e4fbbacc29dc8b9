/* Stand-in for the mobile ads initialisation status. */
package b.b.b.a.a.q;

public class b_2 {
}
