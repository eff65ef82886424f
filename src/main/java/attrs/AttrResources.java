package attrs;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrResources {
    private AttrResources() {
    }

    public static final int headerIconTint = R.attr.headerIconTint;
    public static final int endIconTint = R.attr.endIconTint;
}
