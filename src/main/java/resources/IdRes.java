package resources;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class IdRes {
    private IdRes() {
    }

    public static final int libraryContainer = R.id.libraryContainer;
    public static final int reg_errors = R.id.reg_errors;
    public static final int scroll_view = R.id.scroll_view;
    public static final int titleView = R.id.titleView;
    public static final int errorsContainer = R.id.errorsContainer;
    public static final int errorText = R.id.errorText;
    public static final int errorSeparator = R.id.errorSeparator;
}
