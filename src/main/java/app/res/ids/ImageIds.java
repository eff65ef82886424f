/*
 * Keeps drawable resource ids for the icon and main banner as constants in a class that cannot be
 * instantiated.
 */
package app.res.ids;

import ru.pelraro.cloud.R;

public final class ImageIds {

    private ImageIds() {
    }

    public static final int ICON_ID = R.drawable.icon;
    public static final int BANNER_ID = R.drawable.main_banner;
}
