package kn;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class NavigationIds {
    private NavigationIds() {
    }

    public static final int fallbackDestination = R.id.fallbackDestination;
    public static final int navGraph = R.id.navGraph;
    public static final int graphIdPhone = R.id.navGraph; // the graph the sign-in screens share (mail_id_nav_graph)
}
