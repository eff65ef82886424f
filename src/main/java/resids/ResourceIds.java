package resids;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int snackbarIconColor = R.drawable.snackbarIconColor;
    public static final int infoTextColor = R.string.infoTextColor;
    public static final int headerTitleColor = R.string.headerTitleColor;
    public static final int headerSubtitleColor = R.string.headerSubtitleColor;
    public static final int linkButtonColor = R.string.linkButtonColor;
    public static final int secondaryTextColor = R.string.secondaryTextColor;
    public static final int errorTextColor = R.attr.errorTextColor;
    public static final int titleTextAppearance = R.attr.titleTextAppearance;
    public static final int descriptionTextAppearance = R.string.descriptionTextAppearance;
    public static final int buttonTextTint = R.string.buttonTextTint;
    public static final int placeholderTint = R.attr.placeholderTint;
    public static final int iconColor = R.color.iconColor;
    public static final int captionTextAppearance = R.string.captionTextAppearance;
    public static final int errorTextAppearance = R.attr.errorTextAppearance;
    public static final int hintTextAppearance = R.attr.hintTextAppearance;
    public static final int buttonTextColor = R.color.buttonTextColor;
    public static final int buttonContentColor = R.color.buttonContentColor;
    public static final int buttonSecondaryContentColor = R.color.buttonSecondaryContentColor;
    public static final int buttonIconColor = R.color.buttonIconColor;
    public static final int secondaryIconColor = R.color.secondaryIconColor;
    public static final int action_yes = R.string.action_yes;
    public static final int action_no = R.string.action_no;
    public static final int action_cancel = R.string.action_cancel;
    public static final int auth_present_your_account_sheet_title = R.string.auth_present_your_account_sheet_title;
    public static final int common_yes = R.string.common_yes;
    public static final int common_no = R.string.common_no;
}
