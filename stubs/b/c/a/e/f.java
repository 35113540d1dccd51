// Stand-in (stubs/) for an outside helper that cannot be identified from its one caller: returns its argument.
package b.c.a.e;

public class f {
    public static int c(int value) {
        return value;
    }
}
