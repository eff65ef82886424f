package searchparams;

/**
 * Parameters of the combined search: the text, the page size, the time bounds (Integer.MIN_VALUE =
 * no bound), the locale and the result types sent joined by commas ("faces", "objects" ...).
 */
public class SearchAllListener {

    private final String query;
    private final int limit;
    private final long from;
    private final long to;
    private final String locale;
    private final String[] types;

    public SearchAllListener(String query, int limit, long from, long to, String locale, String[] types) {
        this.query = query;
        this.limit = limit;
        this.from = from;
        this.to = to;
        this.locale = locale;
        this.types = types;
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

    public String[] getTypes() {
        return types;
    }
}
