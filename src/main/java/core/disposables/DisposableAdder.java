/*
 * Contract with one method that accepts an RxJava Disposable; implementations decide what happens
 * to it.
 */
package core.disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableAdder {
    void add(Disposable disposable);
}
