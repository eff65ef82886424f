package threading

import com.vk.mvi.Cancellable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Хранитель [Input], значение которого должно быть доставлено в UI потоке.
 * Доставлено - значит отправлено или ожидает отправки.
 *
 * До отправки колбэка приняты потокобезопасные операции сброса и сохранения значения хранителя.
 *
 * @param Input входное значение
 */
class LatestValue<Input>(
) : Cancellable {

    private val lock = ReentrantLock()

    private val action = DeliveryAction()
    private var value: Input? = null
    private var pendingRunnable: Runnable? = null

    /**
     * Сброс входного значения
     */
    override fun clear() {
        lock.withLock {
            pendingRunnable?.let { MainThread.getMainHandler().removeCallbacks(it) }
            pendingRunnable = null
            value = null
        }
    }

    /**
     * Отмена ожидающего колбэка и вызов [block] с текущим значением.
     */
    fun deliver(block: DeliveryAction.(Input?) -> Unit) {
        // Holding the lock while the pending callback is removed keeps a posted delivery from
        // running halfway through this one.
        lock.withLock {
            pendingRunnable?.let { MainThread.getMainHandler().removeCallbacks(it) }
            action.block(value)
        }
    }

    inner class DeliveryAction {

        /**
         * Ожидание и доставка колбэка с новым значением в UI потоке.
         */
        fun post(value: Input?, block: () -> Unit) {
            // The value is stored only after block runs, so until the callback runs, deliver still
            // sees the previous value.
            pendingRunnable = Runnable {
                lock.withLock {
                    block.invoke()
                    this@LatestValue.value = value
                    pendingRunnable = null
                }
            }
            // From the main thread this runs at once, otherwise it is posted and can still be
            // cancelled by deliver.
            pendingRunnable?.let(MainThread::runOnMain)
        }

    }

}
