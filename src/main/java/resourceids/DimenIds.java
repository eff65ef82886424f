package resourceids;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int people_padding_horizontal = R.dimen.people_padding_horizontal;
    public static final int people_avatar_size = R.dimen.people_avatar_size;
    public static final int people_avatar_radius = R.dimen.people_avatar_radius;
    public static final int people_padding_bottom = R.dimen.people_padding_bottom;
}
