// Stand-in (stubs/) for the AndroidX LinearLayoutManager: the RecyclerView stand-in lays its rows out vertically.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public final int orientation;
    public final boolean reverseLayout;

    /**
     * Both values are stored but never applied.
     */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
