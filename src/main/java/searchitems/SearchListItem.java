package searchitems;

/**
 * One row of the search results list: its data (a SearchTextItem, a face, an object on an image ...)
 * and the view type the adapter picks the holder by.
 */
public class SearchListItem<T> {
    private final T data;
    private final int type;

    public SearchListItem(T data, int type) {
        this.data = data;
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
