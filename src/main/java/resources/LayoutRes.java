package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int registration_activity = R.layout.registration_activity;
    public static final int regViewTitle = R.layout.regViewTitle;
    public static final int regErrorsView = R.layout.regErrorsView;
    public static final int regErrorItem = R.layout.regErrorItem;
}
