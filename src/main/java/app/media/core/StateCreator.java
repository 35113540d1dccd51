/*
 * Parcelable creator for SavedState: rebuilds one instance from a parcel and allocates typed
 * arrays of it.
 */
package app.media.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SavedState[size];
    }
}
