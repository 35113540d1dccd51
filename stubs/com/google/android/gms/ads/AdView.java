// Stand-in (stubs/) for a Google Mobile Ads SDK view: shows nothing, loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.f.b.a.a.d;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner: nothing here. */
    public void a(d request) {
    }
}
