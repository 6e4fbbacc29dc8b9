/* Stand-in for the tasks library's Task implementation (the task of a {@link j}). */
package b.b.b.a.m;

public class f0<T> extends i<T> {
}
