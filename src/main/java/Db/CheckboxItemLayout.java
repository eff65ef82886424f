package Db;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class CheckboxItemLayout {
    private CheckboxItemLayout() {
    }

    public static final int contextMenuItem = R.layout.contextMenuItem;
}
