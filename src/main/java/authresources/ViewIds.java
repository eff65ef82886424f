package authresources;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int legalNotes = R.id.legalNotes;
    public static final int topBar = R.id.topBar;
    public static final int authToolbar = R.id.authToolbar;
    public static final int consentView = R.id.consentView;
    public static final int scopeIcon = R.id.scopeIcon;
    public static final int scopeTitle = R.id.scopeTitle;
    public static final int scopeDescription = R.id.scopeDescription;
    public static final int toolbar = R.id.toolbar;
    public static final int loadingButton = R.id.loadingButton;
    public static final int brandingImage = R.id.brandingImage;
    public static final int scrollView = R.id.scrollView;
    public static final int shadow = R.id.shadow;
    public static final int contentStub = R.id.contentStub;
    public static final int emailText = R.id.emailText;
    public static final int firstCell = R.id.firstCell;
    public static final int secondCell = R.id.secondCell;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondaryButton = R.id.secondaryButton;
}
