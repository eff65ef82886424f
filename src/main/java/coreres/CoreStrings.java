package coreres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CoreStrings {
    private CoreStrings() {
    }

    public static final int no_internet_connection = R.string.no_internet_connection;
    public static final int main_singin_error_retry = R.string.main_singin_error_retry;
    public static final int cancel = R.string.cancel;
}
