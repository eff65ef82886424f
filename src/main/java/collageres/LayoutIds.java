package collageres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int watermarkLayout = R.layout.watermark_layout;
    public static final int collageTutorialBubble = R.layout.collage_tutorial_bubble;
}
