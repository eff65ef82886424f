package familyresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class FamilyIcons {
    private FamilyIcons() {
    }

    public static final int documentsFolderName = R.string.documentsFolderName;
    public static final int tooltipTitle = R.string.tooltipTitle;
    public static final int tooltipDescription = R.string.tooltip_description;
    public static final int tooltipAction = R.string.tooltipAction;
    public static final int tooltipImageDescription = R.string.tooltipImageDescription;
    public static final int familySectionCalendarTooltipTitle = R.string.familySectionCalendarTooltipTitle;
    public static final int familySectionCalendarTooltipDescription = R.string.familySectionCalendarTooltipDescription;
}
