package res;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int imageSize = R.dimen.imageSize;
    public static final int buttonHeight = R.dimen.buttonHeight;
    public static final int imageBorderWidth = R.dimen.imageBorderWidth;
    public static final int TITLE_HEIGHT = R.dimen.TITLE_HEIGHT;
    public static final int HORIZONTAL_MARGIN = R.dimen.HORIZONTAL_MARGIN;
    public static final int BANNER_HEIGHT_OFFSET = R.dimen.BANNER_HEIGHT_OFFSET;
    public static final int BOTTOM_GAP = R.dimen.BOTTOM_GAP;
    public static final int VERTICAL_MARGIN = R.dimen.VERTICAL_MARGIN;
    public static final int CONTENT_PADDING = R.dimen.CONTENT_PADDING;
    public static final int TOP_PADDING = R.dimen.TOP_PADDING;
    public static final int CONTENT_TOP_GAP = R.dimen.CONTENT_TOP_GAP;
    public static final int CONTENT_BOTTOM_GAP = R.dimen.CONTENT_BOTTOM_GAP;
}
