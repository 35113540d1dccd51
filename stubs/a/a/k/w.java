// Stand-in (stubs/) for an AndroidX precondition helper, shipped under this obfuscated name.
package a.a.k;

public class w {
    public static void b(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
