package buffer.table;

/**
 * Per-table helper object; {@link #create()} gives a fresh one.
 */
public final class Cache {

    private Cache() {
    }

    public static Cache create() {
        return new Cache();
    }
}
