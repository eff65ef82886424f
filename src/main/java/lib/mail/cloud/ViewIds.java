package lib.mail.cloud;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int firstDigitImageView = R.id.firstDigitImageView;
    public static final int secondDigitImageView = R.id.secondDigitImageView;
    public static final int thirdDigitImageView = R.id.thirdDigitImageView;
    public static final int fourthDigitImageView = R.id.fourthDigitImageView;
    public static final int plateTextView = R.id.plateTextView;
    public static final int flashCardImageView = R.id.flashCardImageView;
}
