package res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ResId {
    private ResId() {
    }

    public static final int transitionGraph = R.id.transitionGraph;
}
