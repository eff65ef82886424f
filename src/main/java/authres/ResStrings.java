package authres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ResStrings {
    private ResStrings() {
    }

    public static final int vk_enter_password_message = R.string.vk_enter_password_message;
}
