package res;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class StyleableAttributes {
    private StyleableAttributes() {
    }

    public static final int[] CloudDialogShareLinkItemAction = R.styleable.CloudDialogShareLinkItemAction;
    public static final int[] CloudDialogShareLinkButton = R.styleable.CloudDialogShareLinkButton;
    public static final int[] CloudEmptyAreaView = R.styleable.CloudEmptyAreaView;
    public static final int[] CloudProgressAreaView = R.styleable.CloudProgressAreaView;
    public static final int[] CloudImageButtonView = R.styleable.CloudImageButtonView;
    public static final int[] CloudErrorAreaView = R.styleable.CloudErrorAreaView;
    public static final int[] CloudNoNetworkInfoBlockView = R.styleable.CloudNoNetworkInfoBlockView;
}
