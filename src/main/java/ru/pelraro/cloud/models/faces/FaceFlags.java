/*
 * Holds two booleans, favourite and hidden, which Gson reads from the JSON keys of those names;
 * both start as false.
 */
package ru.pelraro.cloud.models.faces;

import com.google.gson.annotations.SerializedName;

public class FaceFlags extends BaseInfo {

    @SerializedName("favourite")
    private boolean mFavourite;
    @SerializedName("hidden")
    private boolean mHidden;

    public boolean isFavourite() {
        return mFavourite;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setFavourite(final boolean isFavourite) {
        mFavourite = isFavourite;
    }

    public void setHidden(final boolean isHidden) {
        mHidden = isHidden;
    }

    @Override
    public String toString() {
        return "Flags{" +
                "mHidden = '" + mHidden + '\'' +
                ",mFavourite = '" + mFavourite + '\'' +
                "}";
    }

    /**
     * The arguments come hidden first, then favourite, the reverse of the field and getter order.
     * Swapped arguments still compile.
     */
    public FaceFlags(final boolean isHidden, final boolean isFavourite) {
        mHidden = isHidden;
        mFavourite = isFavourite;
    }

    public FaceFlags() {

    }

    /**
     * Copy constructor; a null source leaves both flags false instead of throwing.
     */
    public FaceFlags(FaceFlags anotherFlags) {
        if (anotherFlags == null)
            return;
        this.mFavourite = anotherFlags.mFavourite;
        this.mHidden = anotherFlags.mHidden;
    }
}
