// Stand-in (stubs/) for the AndroidX AlertController: only its parameter holder b_2 (AlertParams) is used.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    public static class b_2 {
        /** Icon resource id. */
        public int c;
        /** Title and message. */
        public CharSequence f, h;
        /** Positive, negative and neutral button texts and listeners. */
        public CharSequence i, l, o;
        public DialogInterface.OnClickListener k, n, q;
    }
}
