package viewres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int contentContainer = R.id.contentContainer;
    public static final int tile_iv_content = R.id.tile_iv_content;
}
