package auth;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int vk_auth_bind_exist = R.string.vk_auth_bind_exist;
    public static final int vk_auth_bind_new = R.string.vk_auth_bind_new;
}
