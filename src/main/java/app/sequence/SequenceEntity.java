package app.sequence;

/**
 * A numbered event sequence: its id and the value for the next event in it.
 */
public final class SequenceEntity {
    private final long id;
    private final long nextValue;

    public SequenceEntity(long id, long nextValue) {
        this.id = id;
        this.nextValue = nextValue;
    }

    public long getId() {
        return id;
    }

    public long getNextValue() {
        return nextValue;
    }
}
