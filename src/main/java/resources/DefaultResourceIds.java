package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DefaultResourceIds {
    private DefaultResourceIds() {
    }

    public static final int face_placeholder = R.drawable.face_placeholder;
    public static final int emptyFacesImage = R.drawable.emptyFacesImage;
    public static final int headerPlaceholder = R.drawable.headerPlaceholder;
}
