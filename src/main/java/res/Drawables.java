package res;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int compareSlider = R.drawable.compareSlider;
    public static final int imgSuccess = R.drawable.imgSuccess;
    public static final int waitImage = R.drawable.waitImage;
    public static final int allowAccessImage = R.drawable.allowAccessImage;
    public static final int uploadMediaImage = R.drawable.uploadMediaImage;
    public static final int albumMapCover = R.drawable.albumMapCover;
    public static final int albumPlaceholder = R.drawable.albumPlaceholder;
    public static final int checkMarkSelector = R.drawable.checkMarkSelector;
}
