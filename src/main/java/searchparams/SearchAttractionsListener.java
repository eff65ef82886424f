package searchparams;

/**
 * Parameters of an attractions search page: those of a typed search plus the grouping sent as
 * group_by (null = none).
 */
public class SearchAttractionsListener extends SearchResultListener {

    private final String groupBy;

    public SearchAttractionsListener(String query, int limit, long from, long to, String locale, String cursor,
                                     String groupBy) {
        super(query, limit, from, to, locale, cursor);
        this.groupBy = groupBy;
    }

    public String getGroupBy() {
        return groupBy;
    }
}
