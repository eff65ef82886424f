package zg;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int ITEM_SEARCH_OBJECT = R.layout.item_search_object;
    public static final int SEARCH_RESULT_ITEM = R.layout.search_result_item;
    public static final int ITEM_SEARCH_RESULT_FILE = R.layout.item_search_result_file;
}
