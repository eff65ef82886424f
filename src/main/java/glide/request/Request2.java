/*
 * Request lifecycle contract: begin, pause, clear, status queries and equivalence checks.
 */
package glide.request;

public interface Request2 {
    boolean isComplete();

    boolean isCancelled();

    void begin();

    boolean isRunning();

    void pause();

    void clear();

    boolean isResourceSet();

    boolean isEquivalentTo(final Request2 other);
}
