// Stand-in (stubs/) for the AndroidX AlertDialog, shipped under this obfuscated name: a framework AlertDialog.
package a.a.k;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class k extends AlertDialog {
    public k(Context context) {
        super(context);
    }

    /** The builder. */
    public static class a_2 {
        public final Context context;
        public final AlertController.b_2 a_5 = new AlertController.b_2();

        public a_2(Context context) {
            this.context = context;
        }

        /** Creates the dialog from the parameters. */
        public k a() {
            // Applies only icon, title, message and buttons; AndroidX create also applies
            // cancelability, list items and custom views.
            k dialog = new k(context);
            if (a_5.c != 0) {
                dialog.setIcon(a_5.c);
            }
            dialog.setTitle(a_5.f);
            dialog.setMessage(a_5.h);
            if (a_5.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a_5.i, a_5.k);
            }
            if (a_5.l != null) {
                dialog.setButton(BUTTON_NEGATIVE, a_5.l, a_5.n);
            }
            if (a_5.o != null) {
                dialog.setButton(BUTTON_NEUTRAL, a_5.o, a_5.q);
            }
            return dialog;
        }
    }
}
