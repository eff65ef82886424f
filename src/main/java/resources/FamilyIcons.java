package resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class FamilyIcons {
    private FamilyIcons() {
    }

    public static final int icon = R.drawable.icon;
    public static final int contentDescription = R.string.contentDescription;
    public static final int family_logo_l = R.drawable.family_logo_l;
    public static final int union = R.drawable.union;
    public static final int freemiumStartTitle = R.string.freemiumStartTitle;
    public static final int freemiumStartDescription = R.string.freemiumStartDescription;
    public static final int freemiumStartButton = R.string.freemiumStartButton;
    public static final int trialStartTitle = R.string.trialStartTitle;
    public static final int trialStartDescription = R.string.trialStartDescription;
    public static final int trialStartButton = R.string.trialStartButton;
    public static final int freemiumAutouploadTitle = R.string.freemiumAutouploadTitle;
    public static final int autouploadDescription = R.string.autouploadDescription;
    public static final int freemiumAutouploadButton = R.string.freemiumAutouploadButton;
    public static final int trialAutouploadTitle = R.string.trialAutouploadTitle;
    public static final int trialAutouploadButton = R.string.trialAutouploadButton;
    public static final int freemiumOversizeTitle = R.string.freemiumOversizeTitle;
    public static final int freemiumOversizeDescription = R.string.freemiumOversizeDescription;
    public static final int trialOversizeTitle = R.string.trialOversizeTitle;
    public static final int trialOversizeDescription = R.string.trialOversizeDescription;
    public static final int freemiumDetailsTitle = R.string.freemiumDetailsTitle;
    public static final int freemiumDetailsDescription = R.string.freemiumDetailsDescription;
    public static final int trialDetailsTitle = R.string.trialDetailsTitle;
    public static final int trialDetailsDescription = R.string.trialDetailsDescription;
    public static final int errorMessage = R.string.errorMessage;
    public static final int folderMenuAction = R.string.folderMenuAction;
    public static final int tooltipText = R.string.tooltipText;
    public static final int illustrationDescription = R.string.illustrationDescription;
    public static final int closeDescription = R.string.closeDescription;
    public static final int title = R.string.title;
    public static final int description = R.string.description;
    public static final int addMembers = R.string.addMembers;
    public static final int later = R.string.later;
}
