package res;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int EMAIL_EXISTS_ERROR = R.string.EMAIL_EXISTS_ERROR;
    public static final int ACTION_CONFIRM = R.string.ACTION_CONFIRM;
    public static final int DATE_ERROR = R.string.DATE_ERROR;
    public static final int REGISTRATION_SCHEME = R.string.REGISTRATION_SCHEME;
    public static final int REGISTRATION_HOST = R.string.REGISTRATION_HOST;
    public static final int facebookText = R.string.facebookText;
    public static final int addAccountText = R.string.addAccountText;
    public static final int storyListLoadError = R.string.storyListLoadError;
    public static final int storyLoadingError = R.string.storyLoadingError;
    public static final int SPLASH_AD_LABEL = R.string.SPLASH_AD_LABEL;
    public static final int positiveTitle = R.string.positiveTitle;
    public static final int positiveMessage = R.string.positiveMessage;
    public static final int negativeTitle = R.string.negativeTitle;
    public static final int negativeMessage = R.string.negativeMessage;
    public static final int gameLabel = R.string.gameLabel;
    public static final int appLabel = R.string.appLabel;
    public static final int gameButtonText = R.string.gameButtonText;
    public static final int appButtonText = R.string.appButtonText;
    public static final int recommendPromptTitle = R.string.recommendPromptTitle;
    public static final int recommendPromptSubtitle = R.string.recommendPromptSubtitle;
    public static final int shortcutPromptTitleAlt = R.string.shortcutPromptTitleAlt;
    public static final int shortcutPromptTitle = R.string.shortcutPromptTitle;
    public static final int shortcutPromptSubtitleAlt = R.string.shortcutPromptSubtitleAlt;
    public static final int shortcutPromptSubtitle = R.string.shortcutPromptSubtitle;
    public static final int mail_blocked_description = R.string.mail_blocked_description;
    public static final int vkidDividingTitle = R.string.vkidDividingTitle;
    public static final int mailPrimaryText = R.string.mailPrimaryText;
    public static final int primaryText = R.string.primaryText;
    public static final int mailSecondaryText = R.string.mailSecondaryText;
    public static final int secondaryText = R.string.secondaryText;
}
