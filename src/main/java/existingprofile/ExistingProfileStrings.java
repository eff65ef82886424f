package existingprofile;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ExistingProfileStrings {
    private ExistingProfileStrings() {
    }

    public static final int whiteLabelTitleNeedPassword = R.string.whiteLabelTitleNeedPassword;
    public static final int whiteLabelTitleNoPassword = R.string.whiteLabelTitleNoPassword;
    public static final int whiteLabelSubtitle = R.string.whiteLabelSubtitle;
    public static final int titleNeedPassword = R.string.titleNeedPassword;
    public static final int titleNoPassword = R.string.titleNoPassword;
    public static final int subtitleNeedPassword = R.string.subtitleNeedPassword;
    public static final int subtitleNoPassword = R.string.subtitleNoPassword;
    public static final int numberModeTitle = R.string.numberModeTitle;
    public static final int silentModeTitle = R.string.silentModeTitle;
    public static final int defaultTitle = R.string.defaultTitle;
}
