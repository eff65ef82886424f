/*
 * Keeps the app title's string resource id as a constant in a class that cannot be instantiated.
 */
package app.res.ids;

import ru.pelraro.cloud.R;

public final class TitleIds {

    public static final int TITLE_ID = R.string.app_title;

    private TitleIds() {
    }
}
