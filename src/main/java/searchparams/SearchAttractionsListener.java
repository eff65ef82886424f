package searchparams;

/**
 * Parameters of an attractions search page: those of a typed search plus the grouping sent as
 * group_by (null = none).
 */
public class SearchAttractionsListener extends SearchResultListener {

    private final String groupBy;

    public SearchAttractionsListener(String query, int limit, long start, long end, String extra, String cursor,
                                     String groupBy) {
        super(query, limit, start, end, extra, cursor);
        this.groupBy = groupBy;
    }

    public String getGroupBy() {
        return groupBy;
    }
}
