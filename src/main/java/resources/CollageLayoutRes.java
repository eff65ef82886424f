package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class CollageLayoutRes {
    private CollageLayoutRes() {
    }

    public static final int collageEditFragment = R.layout.collage_edit_fragment;
}
