// Stand-in (stubs/) for the AndroidX AppCompatActivity, shipped under this obfuscated name: a plain framework Activity.
package a.a.k;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

public class l extends Activity {
    /** The support action bar: null when the window has none. */
    public Bar q() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new Bar(bar);
    }

    /** The support fragment manager. */
    public Fragments k() {
        return new Fragments();
    }

    public static final class Bar {
        public final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        /** Sets the action bar's background. */
        public void a(Drawable background) {
            bar.setBackgroundDrawable(background);
        }
    }

    public final class Fragments {
        /** Begins a fragment transaction. */
        public Object a() {
            // Uses the framework fragment manager, not the AndroidX one.
            return new a.j.a.a_2(getFragmentManager().beginTransaction());
        }
    }
}
