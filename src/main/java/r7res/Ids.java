package r7res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int shareWeblink = R.id.shareWeblink;
}
