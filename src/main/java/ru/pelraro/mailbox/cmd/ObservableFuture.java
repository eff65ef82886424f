package ru.pelraro.mailbox.cmd;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** The future result of a command, whose completion can be observed on a chosen thread. */
public interface ObservableFuture<R> extends Future<R>, Cancelable {

    /** The observer is called once, on the given executor; a finished future calls it at once. */
    ObservableFuture<R> observe(Executor executor, Observer<R> observer);

    interface Observer<R> {
        void onDone(R result);

        void onCancelled();

        void onError(Exception e);
    }
}
