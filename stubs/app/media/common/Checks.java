// Stand-in (stubs/) for part of the bundled ads SDK's internals that the first commit does not hold; only the members its code uses.
package app.media.common;

public final class Checks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
