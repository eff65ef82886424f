package metrics;

import ru.pelraro.cloud.R;

/** Style resources of the app's tooltips, by the names its code uses. */
public final class ButtonMetrics {
    private ButtonMetrics() {
    }

    /** The dialog style the compose tooltip window is created with. */
    public static final int tooltipTheme = R.style.TooltipDialogTheme;
}
