package pn;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int tab_adult = R.string.tab_adult;
    public static final int tab_child = R.string.tab_child;
    public static final int registration_title = R.string.registration_title;
    public static final int restorePasswordTitle = R.string.restorePasswordTitle;
    public static final int userTermsMail = R.string.userTermsMail;
    public static final int userTermsVkId = R.string.userTermsVkId;
    public static final int privacyPolicy = R.string.privacyPolicy;
    public static final int agreements = R.string.agreements;
    public static final int vkUserAction = R.string.vkUserAction;
}
