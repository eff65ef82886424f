package rx;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Small helpers for fire-and-forget completables: async ones run on the io scheduler, sync ones
 * on the thread that subscribes; subscribe() drops any error.
 */
public final class RxHelper {
    private RxHelper() {
    }

    public static Completable withAsync(Completable completable) {
        return completable.subscribeOn(Schedulers.io());
    }

    public static Completable withSync(Completable completable) {
        return completable;
    }

    public static Disposable subscribe(Completable completable) {
        return completable.subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
