/*
 * Carries a pager's inherited saved state and an int position across a Parcel. writeToParcel
 * writes the inherited state and then the position. The private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must change together.
 */
package org.readium.r2.navigator.pager;

import android.os.Parcel;
import android.os.Parcelable;

public class RtlViewPager$SavedState implements Parcelable {
    public static final ClassLoaderCreator<RtlViewPager$SavedState> CREATOR = new ClassLoaderCreator<RtlViewPager$SavedState>() {
        @Override
        public RtlViewPager$SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new RtlViewPager$SavedState(in, loader);
        }

        @Override
        public RtlViewPager$SavedState createFromParcel(Parcel in) {
            // Passing null makes the Parcel constructor fall back to this class's own class loader
            // for the nested state.
            return createFromParcel(in, null);
        }

        @Override
        public RtlViewPager$SavedState[] newArray(int size) {
            return new RtlViewPager$SavedState[size];
        }


    };
    // Package-private, like the constructor below, so the pager in this package can save and read
    // them.
    final Parcelable superState;
    final int position;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
        dest.writeInt(this.position);

    }

    RtlViewPager$SavedState(Parcelable superState, int position) {
        this.superState = superState;
        this.position = position;
    }

    private RtlViewPager$SavedState(Parcel in, ClassLoader loader) {
        // A null loader, as from the one-argument createFromParcel, is replaced by the loader that
        // loaded this class.
        if (loader == null) {
            loader = getClass().getClassLoader();
        }

        this.superState = in.readParcelable(loader);
        this.position = in.readInt();
    }
}
