package colorres;

import ru.pelraro.cloud.R;

/** Theme colour attributes of the super-app screens, by the names their code uses. */
public final class SakColors {
    private SakColors() {
    }

    /** Tint of the toolbar's icons (the close icon of a Custom Tab). */
    public static final int closeIconColor = R.attr.toolbarIconTint;
    /** Colour of the toolbar itself. */
    public static final int toolbarColor = R.attr.colorPrimary;
}
