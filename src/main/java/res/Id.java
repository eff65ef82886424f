package res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Id {
    private Id() {
    }

    public static final int story_list_container = R.id.story_list_container;
    public static final int closeButton = R.id.closeButton;
    public static final int landingImage = R.id.landingImage;
    public static final int contentFrame = R.id.contentFrame;
    public static final int landingTitle = R.id.landingTitle;
    public static final int actionButton1 = R.id.actionButton1;
    public static final int actionButton2 = R.id.actionButton2;
    public static final int actionButton3 = R.id.actionButton3;
    public static final int landingText = R.id.landingText;
}
