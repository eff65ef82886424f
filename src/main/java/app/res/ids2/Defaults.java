package app.res.ids2;

import ru.pelraro.cloud.R;

/** Theme attributes that give the mail id widgets their default styles. */
public final class Defaults {
    private Defaults() {
    }

    public static final int mailIdButtonStyle = R.attr.mailIdButtonStyle;
    public static final int mailIdCalluiViewStyle = R.attr.mailIdCalluiViewStyle;
    public static final int mailIdEditTextStyle = R.attr.mailIdEditTextStyle;
    public static final int phoneFieldStyle = R.attr.phoneFieldStyle;
    public static final int progressStyle = R.attr.progressStyle;
    public static final int roundedIconStyle = R.attr.roundedIconStyle;
}
