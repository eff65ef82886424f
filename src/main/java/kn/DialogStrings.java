package kn;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class DialogStrings {
    private DialogStrings() {
    }

    public static final int titleRes = R.string.titleRes;
    public static final int subtitleRes = R.string.subtitleRes;
    public static final int buttonTitleRes = R.string.buttonTitleRes;
    public static final int buttonSubtitleRes = R.string.buttonSubtitleRes;
    public static final int mid_OneTimeCodeHintCheckSMSTitle = R.string.mid_OneTimeCodeHintCheckSMSTitle;
    public static final int mid_OneTimeCodeHintCheckSMSDescription = R.string.mid_OneTimeCodeHintCheckSMSDescription;
    public static final int mid_OneTimeCodeHintCheckEmailTitle = R.string.mid_OneTimeCodeHintCheckEmailTitle;
    public static final int mid_OneTimeCodeHintCheckEmailDescription = R.string.mid_OneTimeCodeHintCheckEmailDescription;
    public static final int mid_OneTimeCodeHintUseCallModeTitle = R.string.mid_OneTimeCodeHintUseCallModeTitle;
    public static final int mid_OneTimeCodeHintUseCallModeDescription = R.string.mid_OneTimeCodeHintUseCallModeDescription;
    public static final int mid_OneTimeCodeHintTerminalButtonTitle = R.string.mid_OneTimeCodeHintTerminalButtonTitle;
    public static final int mid_OneTimeCodeHintTerminalButtonDescription = R.string.mid_OneTimeCodeHintTerminalButtonDescription;
}
