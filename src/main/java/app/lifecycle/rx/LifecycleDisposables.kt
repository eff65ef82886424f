/*
 * Ties Rx disposables to a LifecycleOwner by keeping one CompositeDisposable per owner in a weak
 * map. The first add for an owner registers a stop observer. When that observer fires, it disposes
 * the composite, drops the map entry and unregisters itself. A later add then starts over with a
 * fresh composite and a new observer.
 */
package app.lifecycle.rx

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.WeakHashMap

/**
 * Weak keys mean this map alone does not keep an owner alive.
 */
private val disposablesByOwner = WeakHashMap<LifecycleOwner, CompositeDisposable>()

// The collected disposables are disposed once the owner's lifecycle reaches ON_STOP.
fun LifecycleOwner.disposeWhenDestroyed(disposable: () -> Disposable) {
    addDisposable(disposable())
}

fun LifecycleOwner.addDisposable(disposable: Disposable) {
    // This check runs before getOrPut, so an observer is added only when the owner has no entry
    // yet, which keeps it to one observer per owner.
    if (!disposablesByOwner.containsKey(this)) {
        val stopObserver = LifecycleStopObserver { disposeOwner(this, it) }
        lifecycle.addObserver(stopObserver)
    }
    val disposables = disposablesByOwner.getOrPut(this, { CompositeDisposable() })
    disposables.add(disposable)
}

private fun disposeOwner(owner: LifecycleOwner, observer: LifecycleObserver) {
    // Dispose runs before remove so the disposables are cleared before the entry is dropped, and
    // the next add then gets a fresh composite.
    disposablesByOwner[owner]?.dispose()
    disposablesByOwner.remove(owner)
    owner.lifecycle.removeObserver(observer)
}

object LifecycleDisposables {
    fun doOnDestroy(owner: LifecycleOwner, disposable: () -> Disposable) = owner.disposeWhenDestroyed(disposable)
}
