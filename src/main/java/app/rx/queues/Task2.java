package app.rx.queues;

import java.util.concurrent.Callable;

/**
 * A Callable whose call() declares no checked exception, unlike Callable's own.
 */
public interface Task2<T> extends Callable<T> {
    @Override
    T call();
}
