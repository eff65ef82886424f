/*
 * Constants that copy three view ids from the app's R.id class under shorter names.
 */
package app.resources.ids;

import ru.pelraro.cloud.R;

public final class ViewIds {
    private ViewIds() {
    }
    public static final int firstViewId = R.id.firstView;
    public static final int secondViewId = R.id.second_view;
    public static final int thirdViewId = R.id.viewThird;
}
