/*
 * Holds RxJava disposables and disposes them together; once disposed, it disposes anything offered
 * afterwards instead of storing it. Changes run under the instance lock, while the volatile
 * disposed flag gives an unlocked early exit that is checked again inside the lock. dispose
 * detaches the list under the lock and disposes the items outside it. Failures are collected and
 * rethrown only after every item has been tried.
 */
package core.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposableContainer implements Disposable, DisposableRemover {
    /**
     * Created on the first tryAdd or by the varargs and Iterable constructors, and set to null on
     * dispose; guarded by the instance lock. Duplicates are allowed, and remove drops only the
     * first matching entry.
     */
    List<Disposable> resources;
    /**
     * volatile so the unlocked checks see a dispose made on another thread.
     */
    volatile boolean disposed;

    public CompositeDisposableContainer() {
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // Only a disposable the container actually held is disposed; one it did not hold is left
        // alone and false is returned.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        // Early exit without the lock; disposed is checked again under the lock because dispose
        // may run between the two checks.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> set = resources;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean tryAdd(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {

                    List<Disposable> set = resources;
                    if (set == null) {
                        set = new LinkedList<Disposable>();
                        resources = set;
                    }

                    set.add(disposable);

                    return true;
                }
            }
        }
        // A disposable offered after dispose is disposed at once, and false reports that it was
        // not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        List<Disposable> set;

        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            // The list is detached inside the lock and disposed outside it, so dispose callbacks
            // never run while the lock is held.
            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    /**
     * Disposes every item even when earlier ones throw. Example: with three items where only the
     * second throws, that single error is rethrown alone; two failures become one
     * CompositeException.
     */
    void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                // Fatal throwables such as VirtualMachineError propagate at once and stop the
                // loop.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                // wrapOrThrow rethrows an Error as is and wraps a checked exception in a
                // RuntimeException.
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public CompositeDisposableContainer(Disposable... resources) {
        // A null array or a null element throws NullPointerException.
        ObjectHelper.requireNonNull(resources, "resources is null");
        this.resources = new LinkedList<Disposable>();
        for (Disposable d : resources) {
            ObjectHelper.requireNonNull(d, "Disposable item is null");
            this.resources.add(d);
        }
    }

    public CompositeDisposableContainer(Iterable<? extends Disposable> resources) {
        ObjectHelper.requireNonNull(resources, "resources is null");
        this.resources = new LinkedList<Disposable>();
        for (Disposable d : resources) {
            ObjectHelper.requireNonNull(d, "Disposable item is null");
            this.resources.add(d);
        }
    }
}
