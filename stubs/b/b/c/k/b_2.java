/* Stand-in for the database's DatabaseError; the in-memory database never reports one. */
package b.b.c.k;

public class b_2 {
    public String b_4;
}
