package searchitems;

/** Text row of the search results: a title and an optional subtitle (description). */
public class SearchTextItem {
    private final String title;
    private final String subtitle;

    public SearchTextItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
