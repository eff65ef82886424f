package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class DefaultLayouts {
    private DefaultLayouts() {
    }

    public static final int folderOneImage = R.layout.folderOneImage;
    public static final int folderTwoImages = R.layout.folderTwoImages;
    public static final int folderThreeImages = R.layout.folderThreeImages;
    public static final int folderFourImages = R.layout.folderFourImages;
    public static final int layoutRes = R.layout.layoutRes;
    public static final int itemLayoutRes = R.layout.itemLayoutRes;
    public static final int activityValleTix = R.layout.activityValleTix;
}
