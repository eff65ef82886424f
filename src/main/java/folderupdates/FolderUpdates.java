package folderupdates;

/**
 * Changes to a folder's listing that an open list applies.
 */
public final class FolderUpdates {
    private FolderUpdates() {
    }

    /** One change to the listing. */
    public static class Update {
    }
}
