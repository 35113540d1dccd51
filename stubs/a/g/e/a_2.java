// Stand-in (stubs/) for AndroidX ContextCompat, shipped under this obfuscated name: the permission check.
package a.g.e;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
