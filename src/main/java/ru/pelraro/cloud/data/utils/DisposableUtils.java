/*
 * Helpers that tie RxJava disposal to cancellation of background work. The emitter helpers install
 * a Disposable whose isDisposed and dispose forward to a Future or NetworkTask. The subject
 * helpers start a NetworkTask when the returned stream is subscribed and cancel it when that
 * subscription is disposed.
 */
package ru.pelraro.cloud.data.utils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.SingleEmitter;

import java.util.concurrent.Future;

import ru.pelraro.cloud.service.network.tasks.NetworkTask;

public class DisposableUtils {

    public static void disposeIfNotNull(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Disposing the emitter calls cancel(true), which may interrupt the running thread. isDisposed
     * reports true only once the Future is cancelled, not when it completes normally.
     */
    public static <T> void  bindFutureCancellation(final ObservableEmitter<T> emitter, final Future future) {
        emitter.setDisposable(new Disposable() {
            @Override
            public boolean isDisposed() {
                return future.isCancelled();
            }

            @Override
            public void dispose() {
                future.cancel(true);
            }
        });
    }

    public static <T> void bindNetworkTaskCancellation(final SingleEmitter<T> e, final NetworkTask task) {
        e.setDisposable(new Disposable() {
            @Override
            public boolean isDisposed() {
                return task.isCancelled();
            }

            @Override
            public void dispose() {
                task.cancel();
            }
        });
    }

    /**
     * execute runs on every subscription, so two subscribers start the task twice. The returned
     * Completable signals only what is pushed into the subject.
     */
    public static Completable bindCompletableTask(final CompletableSubject system, final NetworkTask task) {
        return system.doOnSubscribe(disposable -> task.execute())
                .doOnDispose(() -> task.cancel());
    }

    /**
     * Same wiring as bindCompletableTask, for a SingleSubject and written with anonymous classes.
     */
    public static <T> Single<T> bindSingleTask(final SingleSubject<T> system, final NetworkTask task) {
        return system.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                task.execute();
            }
        })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        task.cancel();
                    }});
    }

}
