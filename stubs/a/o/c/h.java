// Stand-in (stubs/) for the AndroidX DividerItemDecoration, shipped under this obfuscated name; the list draws its dividers.
package a.o.c;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class h extends RecyclerView.ItemDecoration {
    public final int orientation;

    public h(Context context, int orientation) {
        // Context is ignored and nothing is drawn.
        this.orientation = orientation;
    }
}
