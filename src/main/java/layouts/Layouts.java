package layouts;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int searchSearchResultItem = R.layout.search_search_result_item;
    public static final int itemSearchPeople = R.layout.item_search_people;
}
