package uikit;

import ru.pelraro.cloud.R;

/** Progress bar styles of CloudProgressAreaView, by the names its code uses. */
public final class ButtonMetrics {
    private ButtonMetrics() {
    }

    public static final int BIG_WHITE_STYLE = R.style.ProgressBar_Big_White;
    public static final int BIG_BLUE_STYLE = R.style.ProgressBar_BigBlue;
    public static final int SMALL_WHITE_STYLE = R.style.ProgressBar_Small_White;
    public static final int SMALL_BLUE_STYLE = R.style.ProgressBar_SmallBlue;
}
