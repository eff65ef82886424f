package androidx.arch.core.executor;

/**
 * Base class for executors that can either run work directly or post it.
 */
public abstract class e_2 {
    /**
     * Runs the runnable right away when {@link #c()} returns true, otherwise hands it to {@link #d(Runnable)}.
     *
     * @param runnable The runnable to execute
     */
    public void b(final Runnable runnable) {
        // When c() is true the runnable has finished before b returns; otherwise d receives it and
        // b returns without running it.
        if (c()) {
            runnable.run();
        } else {
            d(runnable);
        }
    }

    /**
     * Executes the given runnable.
     *
     * @param runnable The runnable to run
     */
    public abstract void a(Runnable runnable);

    /**
     * Checks whether work may be run directly on the calling thread
     *
     * @return true if the runnable can run directly, false otherwise
     */
    public abstract boolean c();

    /**
     * Posts the given runnable
     *
     * @param runnable The runnable to run
     */
    public abstract void d(Runnable runnable);
}
