package res.ids.attr;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class CheckboxItemLayout {
    private CheckboxItemLayout() {
    }

    public static final int layoutId = R.layout.layoutId;
    public static final int checkboxItem = R.layout.checkboxItem;
    public static final int segmentIndicator = R.layout.segmentIndicator;
    public static final int segmentContent = R.layout.segmentContent;
    public static final int coordinatorLayout = R.layout.coordinatorLayout;
    public static final int snackbarContent = R.layout.snackbarContent;
    public static final int contextMenuItem = R.layout.contextMenuItem;
}
