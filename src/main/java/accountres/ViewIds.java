package accountres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int logo = R.id.logo;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int recyclerView = R.id.recyclerView;
    public static final int placeholder = R.id.placeholder;
    public static final int avatarContainer = R.id.avatarContainer;
    public static final int replacerView = R.id.replacerView;
    public static final int iconView = R.id.iconView;
    public static final int titleView = R.id.titleView;
    public static final int subtitleView = R.id.subtitleView;
    public static final int buttonTextView = R.id.buttonTextView;
    public static final int anotherAccountButtonText = R.id.anotherAccountButtonText;
}
