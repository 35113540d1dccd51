// Stand-in (stubs/) for the AndroidX Fragment, shipped under this obfuscated name: the framework Fragment.
package a.j.a;

import android.app.Fragment;

public class e extends Fragment {
}
