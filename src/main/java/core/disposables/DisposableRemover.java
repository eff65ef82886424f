/*
 * Contract for storing, removing, and removing-and-disposing RxJava disposables, implemented by
 * CompositeDisposableContainer.
 */
package core.disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableRemover {
    boolean removeAndDispose(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean tryAdd(Disposable disposable);
}
