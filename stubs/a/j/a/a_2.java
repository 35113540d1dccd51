// Stand-in (stubs/) for the AndroidX fragment transaction (BackStackRecord), shipped under this obfuscated name.
package a.j.a;

import android.app.FragmentTransaction;

public class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the container; operation 2 replaces what the container holds. */
    public void a(int containerViewId, e fragment, String tag, int op) {
        // Any other operation becomes an add.
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    /** Commits the transaction. */
    public int a() {
        return transaction.commit();
    }
}
