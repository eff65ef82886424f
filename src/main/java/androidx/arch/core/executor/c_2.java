package androidx.arch.core.executor;

import java.util.concurrent.Executor;

/**
 * An application-global executor that hands all work to a delegate {@link e_2}.
 * <p>
 * {@link #i()} forwards tasks to {@link #d(Runnable)}, {@link #g()} forwards them to {@link #a(Runnable)}.
 */
public class c_2 extends e_2 {

    /**
     * Volatile so the double-checked locking in h() publishes a fully constructed instance.
     */
    private static volatile c_2 c;
    /**
     * Looks up h() on every task, so tasks follow whatever delegate the singleton holds.
     */
    private static final Executor d = new Executor() {
        @Override
        public void execute(final Runnable command) {
            c_2.h().d(command);
        }
    };
    private final e_2 b;
    /**
     * Starts out equal to b; a, c and d all forward to it.
     */
    private e_2 a;

    /**
     * Like d, resolves the singleton per task and forwards to a(Runnable).
     */
    private static final Executor e = new Executor() {
        @Override
        public void execute(final Runnable command) {
            c_2.h().a(command);
        }
    };

    private c_2() {
        b = new DefaultTaskExecutor();
        a = b;
    }

    /**
     * Returns the executor that runs tasks through {@link #a(Runnable)}.
     *
     * @return executor forwarding to {@link #a(Runnable)}
     */
    public static Executor g() {
        return e;
    }

    /**
     * Returns a singleton instance of this executor
     *
     * @return Singleton instance
     */
    public static c_2 h() {
        // Fast path without the lock once the instance exists.
        if (c != null) {
            return c;
        }
        synchronized (c_2.class) {
            if (c == null) {
                c = new c_2();
            }
        }
        return c;
    }

    /**
     * Returns the executor that posts tasks through {@link #d(Runnable)}.
     *
     * @return executor forwarding to {@link #d(Runnable)}
     */
    public static Executor i() {
        return d;
    }

    @Override
    public void a(final Runnable runnable) {
        a.a(runnable);
    }

    @Override
    public boolean c() {

        return a.c();
    }

    @Override
    public void d(final Runnable runnable) {
        a.d(runnable);

    }
}
