package resources;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ConstraintIds {
    private ConstraintIds() {
    }

    public static final int container = R.id.container;
    public static final int phone_screen = R.id.phone_screen;
    public static final int email_screen = R.id.email_screen;
    public static final int social_list_screen = R.id.social_list_screen;
}
