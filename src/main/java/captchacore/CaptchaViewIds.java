package captchacore;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class CaptchaViewIds {
    private CaptchaViewIds() {
    }

    public static final int firstImage = R.id.firstImage;
    public static final int secondImage = R.id.secondImage;
    public static final int actionButton = R.id.actionButton;
}
