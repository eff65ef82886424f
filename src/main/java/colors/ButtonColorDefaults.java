package colors;

import ru.pelraro.cloud.R;

/** Background resources of the search result rows, by the names their code uses. */
public final class ButtonColorDefaults {
    private ButtonColorDefaults() {
    }

    public static final int selectedItemBackground = R.color.search_selected_item_background;
    public static final int folderBackground = R.color.search_folder_background;
}
