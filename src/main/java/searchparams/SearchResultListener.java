package searchparams;

/**
 * Parameters of one typed search page (faces, objects, attractions): the text, the page size, the
 * time bounds (Integer.MIN_VALUE = no bound), the locale and the paging cursor (null = first page).
 * The requests read them by their query-parameter names (request_string, from, to, locale), the
 * interactor by its own (query, start, end, extra).
 */
public class SearchResultListener {

    private final String query;
    private final int limit;
    private final long start;
    private final long end;
    private final String extra;
    private final String cursor;

    public SearchResultListener(String query, int limit, long start, long end, String extra, String cursor) {
        this.query = query;
        this.limit = limit;
        this.start = start;
        this.end = end;
        this.extra = extra;
        this.cursor = cursor;
    }

    public String getQuery() {
        return query;
    }

    public String getRequestString() {
        return query;
    }

    public int getLimit() {
        return limit;
    }

    public long getStart() {
        return start;
    }

    public long getFrom() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getTo() {
        return end;
    }

    public String getExtra() {
        return extra;
    }

    public String getLocale() {
        return extra;
    }

    public String getCursor() {
        return cursor;
    }
}
