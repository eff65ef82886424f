package browser;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int avatarContainer = R.id.avatarContainer;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int price = R.id.price;
    public static final int description = R.id.description;
    public static final int legal = R.id.legal;
    public static final int fullContentContainer = R.id.fullContentContainer;
    public static final int textContentContainer = R.id.textContentContainer;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int separator = R.id.separator;
    public static final int scrimView = R.id.scrimView;
    public static final int subscribeButton = R.id.subscribe_button;
    public static final int cancelButton = R.id.cancelButton;
}
