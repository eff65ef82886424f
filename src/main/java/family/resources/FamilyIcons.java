package family.resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class FamilyIcons {
    private FamilyIcons() {
    }

    public static final int entryPointTooltipTitle = R.string.entryPointTooltipTitle;
    public static final int entryPointTooltipDescription = R.string.entryPointTooltipDescription;
    public static final int entryPointTooltipButton = R.string.entryPointTooltipButton;
    public static final int entryPointTooltipIconDescription = R.string.entryPointTooltipIconDescription;
    public static final int family_documents_tooltip_title = R.string.family_documents_tooltip_title;
    public static final int family_documents_tooltip_description = R.string.family_documents_tooltip_description;
    public static final int family_documents_tooltip_action = R.string.family_documents_tooltip_action;
    public static final int family_documents_tooltip_image_description = R.string.family_documents_tooltip_image_description;
    public static final int close = R.string.close;
    public static final int pictureDescription = R.string.pictureDescription;
    public static final int title = R.string.title;
    public static final int message = R.string.message;
    public static final int buttonText = R.string.button_text;
    public static final int family_documents_info_selected = R.string.family_documents_info_selected;
    public static final int family_documents_info_title = R.string.family_documents_info_title;
    public static final int family_documents_info_description = R.string.family_documents_info_description;
}
