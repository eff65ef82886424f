package miniapp.res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int tvLegal = R.id.tvLegal;
    public static final int btClose = R.id.btClose;
}
