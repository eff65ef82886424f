package captchacore;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CaptchaDrawables {
    private CaptchaDrawables() {
    }

    public static final int firstImage = R.drawable.firstImage;
    public static final int secondImage = R.drawable.secondImage;
}
