/*
 * Runs work on the Android main thread: runOnMain calls a runnable at once when already on that
 * thread and otherwise posts it to a Handler on the main Looper, and the executor goes through the
 * same path. The main thread and the handler are looked up lazily and cached in volatile fields.
 */
package threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object MainThread {
    @Volatile
    private var mainThread: Thread? = null

    @Volatile
    private var mainHandler: Handler? = null

    /**
     * Запуск задачи в UI потоке.
     */
    fun runOnMain(runnable: Runnable) {
        if (isMainThread()) {
            runnable.run()
        } else {
            getMainHandler().post(runnable)
        }
    }

    /**
     * Получение [Executor], запускающего код в UI потоке.
     */
    fun getMainExecutor(): Executor {
        return Executor { command ->
            runOnMainOrSkip(command)
        }
    }

    /**
     * Стандартный [Handler] с Main Looper.
     */
    fun getMainHandler(): Handler {
        // Without a lock two threads may each build a handler, but both wrap the same main Looper,
        // so whichever is stored behaves alike.
        var handler = mainHandler
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
            mainHandler = handler
        }
        return handler
    }

    /**
     * @return был ли код запущен в UI потоке.
     */
    fun isMainThread(): Boolean {
        var thread = mainThread
        if (thread == null) {
            thread = Looper.getMainLooper().thread
            mainThread = thread
        }
        return Thread.currentThread() === thread
    }

    private fun runOnMainOrSkip(runnable: Runnable?) {
        if (runnable != null) {
            runOnMain(runnable)
        }
    }
}
