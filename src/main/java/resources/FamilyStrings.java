package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class FamilyStrings {
    private FamilyStrings() {
    }

    public static final int title = R.string.title;
    public static final int firstLabel = R.string.firstLabel;
    public static final int secondLabel = R.string.secondLabel;
    public static final int thirdLabel = R.string.thirdLabel;
    public static final int thirdValue = R.string.thirdValue;
    public static final int family_send_icon_content_description = R.string.family_send_icon_content_description;
    public static final int close = R.string.close;
}
