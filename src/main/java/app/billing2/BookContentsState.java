package app.billing2;

import ru.pelraro.cloud.R;

/** Style resource ids of the app's bottom sheets, by the names its code uses. */
public final class BookContentsState {
    private BookContentsState() {
    }

    public static final int defaultStyle = R.style.BottomSheetDialogTheme;
}
