package res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ResId {
    private ResId() {
    }

    public static final int transitionGraph = R.id.navGraph; // the graph the sign-in screens share (mail_id_nav_graph)
}
