// Stand-in (stubs/) for the Google Play services object wrapper interface (IObjectWrapper), shipped under this obfuscated name.
package b.f.b.a.e;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    abstract class a_3 {
        /** Wraps the binder: null for a null binder. */
        public static a_2 a(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
