package disposables

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Disposable of a view listener: the first dispose() detaches the listener through onDispose().
 */
abstract class ListenerDisposable : Disposable {
    private val disposed = AtomicBoolean(false)

    protected abstract fun onDispose()

    override fun isDisposed(): Boolean = disposed.get()

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) onDispose()
    }
}
