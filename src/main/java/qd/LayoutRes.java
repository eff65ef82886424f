package qd;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int registration_new = R.layout.registration_new;
}
