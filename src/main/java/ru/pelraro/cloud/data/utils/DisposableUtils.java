package ru.pelraro.cloud.data.utils;

import Kk.a_2;
import Kk.g_2;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.r_2;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.v_2;

import java.util.concurrent.Future;

import ru.pelraro.cloud.service.network.tasks.NetworkTask;

public class DisposableUtils {

    public static void disposeIfNotNull(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Ties the emitter's disposal to the future, so disposing the subscriber interrupts the
     * running work through cancel(true).
     */
    public static <T> void  bindFutureCancellation(final r_2<T> emitter, final Future future) {
        emitter.e(new Disposable() {
            @Override
            public boolean a() {
                return future.isCancelled();
            }

            @Override
            public void dispose() {
                future.cancel(true);
            }
        });
    }

    /**
     * Same binding as above for a NetworkTask: disposal calls task.cancel() and the disposed state
     * mirrors task.isCancelled().
     */
    public static <T> void bindNetworkTaskCancellation(final v_2<T> e, final NetworkTask task) {
        e.e(new Disposable() {
            @Override
            public boolean a() {
                return task.isCancelled();
            }

            @Override
            public void dispose() {
                task.cancel();
            }
        });
    }

    /**
     * The task starts only when someone subscribes, and it is cancelled when that subscription is
     * disposed.
     */
    public static Completable bindCompletableTask(final CompletableSubject system, final NetworkTask task) {
        return system.s(disposable -> task.execute())
                .p(() -> task.cancel());
    }

    /**
     * Single counterpart of bindCompletableTask: execute on subscribe, cancel on dispose.
     */
    public static <T> Single<T> bindSingleTask(final SingleSubject<T> system, final NetworkTask task) {
        return system.s(new g_2<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                task.execute();
            }
        })
                .q(new a_2() {
                    @Override
                    public void run() throws Exception {
                        task.cancel();
                    }});
    }

}
