package searchparams;

/**
 * Parameters of one typed search page (faces, objects, attractions): the text, the page size, the
 * time bounds (Integer.MIN_VALUE = no bound), the locale and the paging cursor (null = first page).
 * Read by one getter set (query, limit, from, to, locale, cursor).
 */
public class SearchResultListener {

    private final String query;
    private final int limit;
    private final long from;
    private final long to;
    private final String locale;
    private final String cursor;

    public SearchResultListener(String query, int limit, long from, long to, String locale, String cursor) {
        this.query = query;
        this.limit = limit;
        this.from = from;
        this.to = to;
        this.locale = locale;
        this.cursor = cursor;
    }

    public String getQuery() {
        return query;
    }

    public int getLimit() {
        return limit;
    }

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }

    public String getLocale() {
        return locale;
    }

    public String getCursor() {
        return cursor;
    }
}
