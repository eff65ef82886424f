/*
 * Ties Rx disposables to a LifecycleOwner. Each owner gets one CompositeDisposable. An Observer
 * registered on first use disposes it on ON_STOP, forgets the owner and unregisters itself, so
 * later additions start a fresh container.
 */
package ru.pelraro.cloud.library.extensions.lifecycleowner

import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.WeakHashMap

/**
 * Weak keys let an owner that is garbage collected drop its entry.
 */
private val disposablesByOwner = WeakHashMap<LifecycleOwner, CompositeDisposable>()

fun LifecycleOwner.addDisposable(disposable: () -> Disposable) {
    putDisposableInStorage(this, disposable())
}

private fun putDisposableInStorage(owner: LifecycleOwner, disposable: Disposable) {
    if (!disposablesByOwner.containsKey(owner)) {
        owner.lifecycle.addObserver(Observer { observer ->
            disposablesByOwner[owner]?.dispose()
            disposablesByOwner.remove(owner)
            owner.lifecycle.removeObserver(observer)
        })
    }
    disposablesByOwner.getOrPut(owner, { CompositeDisposable() }).add(disposable)
}
