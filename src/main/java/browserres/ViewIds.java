package browserres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int stepTitle = R.id.stepTitle;
    public static final int stepDescription = R.id.stepDescription;
    public static final int imageContainer = R.id.imageContainer;
    public static final int progress = R.id.progress;
    public static final int themeIcon = R.id.themeIcon;
    public static final int errorContainer = R.id.error_container;
    public static final int retryButton = R.id.retry_button;
    public static final int tabs = R.id.tabs;
    public static final int stepPager = R.id.stepPager;
    public static final int nextButton = R.id.nextButton;
    public static final int doneButton = R.id.doneButton;
    public static final int installButton = R.id.installButton;
    public static final int installProgress = R.id.installProgress;
    public static final int confirmButton = R.id.confirmButton;
    public static final int cancelButton = R.id.cancelButton;
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int description = R.id.description;
    public static final int priceHeader = R.id.priceHeader;
    public static final int price = R.id.price;
    public static final int link = R.id.link;
    public static final int fullContentContainer = R.id.fullContentContainer;
    public static final int textContentContainer = R.id.textContentContainer;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int separator = R.id.separator;
    public static final int scrimView = R.id.scrimView;
}
