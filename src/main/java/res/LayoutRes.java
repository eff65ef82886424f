package res;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int collageImage = R.layout.collageImage;
    public static final int gridItem = R.layout.gridItem;
    public static final int collageOption = R.layout.collageOption;
    public static final int processing = R.layout.processing;
    public static final int itemOption = R.layout.itemOption;
    public static final int itemFilter = R.layout.itemFilter;
    public static final int itemBackground = R.layout.itemBackground;
    public static final int editFragment = R.layout.editFragment;
    public static final int block = R.layout.block;
    public static final int itemGrid = R.layout.itemGrid;
    public static final int shareFragment = R.layout.shareFragment;
    public static final int layout = R.layout.layout;
    public static final int toolbar = R.layout.toolbar;
    public static final int bottomSheet = R.layout.bottomSheet;
}
