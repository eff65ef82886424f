package resids;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int shimmer = R.id.shimmer;
    public static final int header = R.id.header;
    public static final int recyclerView = R.id.recyclerView;
    public static final int container = R.id.container;
    public static final int divider = R.id.divider;
    public static final int tile = R.id.tile;
}
