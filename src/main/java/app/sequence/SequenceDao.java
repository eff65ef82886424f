package app.sequence;

/**
 * Hands out the next value of the stat event sequence; each call advances it.
 */
public interface SequenceDao {
    SequenceEntity nextSequence();
}
