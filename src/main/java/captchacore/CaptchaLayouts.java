package captchacore;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class CaptchaLayouts {
    private CaptchaLayouts() {
    }

    public static final int dialog = R.layout.dialog;
}
