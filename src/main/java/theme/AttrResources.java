package theme;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrResources {
    private AttrResources() {
    }

    public static final int unlinkIconTint = R.attr.unlinkIconTint;
    public static final int badgeTint = R.attr.badgeTint;
    public static final int confirmIconTint = R.attr.confirmIconTint;
}
