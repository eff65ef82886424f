package viewerresources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ViewerDrawables {
    private ViewerDrawables() {
    }

    public static final int publicFileIllustration = R.drawable.publicFileIllustration;
}
