package values;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class DimensR {
    private DimensR() {
    }

    public static final int bottom_bar_item_padding = R.dimen.bottom_bar_item_padding;
}
