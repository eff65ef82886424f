package app.colors;

import ru.pelraro.cloud.R;

/** Colour resources of the loading shimmer, by the names its code uses. */
public final class ButtonColorDefaults {
    private ButtonColorDefaults() {
    }

    public static final int shimmerForeground = R.color.shimmer_foreground;
    public static final int shimmerMask = R.color.shimmer_mask;
}
