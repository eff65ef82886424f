package com.vk.core.view.components.topbar;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Icons {
    private Icons() {
    }

    public static final int done = R.drawable.done;
    public static final int more = R.drawable.more;
    public static final int backAlternative = R.drawable.backAlternative;
    public static final int back = R.drawable.back;
}
