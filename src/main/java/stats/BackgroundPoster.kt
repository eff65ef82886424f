package stats

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

class BackgroundPoster(threadName: String, threadPriority: Int) {

    /**
     * The thread is started in the constructor and its looper backs the handler, so every posted
     * task runs serially on that one thread.
     */
    private val handler = HandlerThread(threadName, threadPriority).run {
        start()
        Handler(looper)
    }

    /**
     * @param delayMs - Задержка перед отправкой.
     * 0 - задача радотает немедленно
     * > 0 - задача будет выполнена по истечении задержки
     */
    fun post(runnable: Runnable, delayMs: Long) {
        // Posting failures are logged and swallowed, so a failed post drops the task silently and
        // the caller is never told.
        try {
            // Zero and negative delays both go through post, so they run as soon as the queue
            // reaches them.
            if (delayMs > 0) {
                handler.postDelayed(runnable, delayMs)
            } else {
                handler.post(runnable)
            }
        } catch (e: Exception) {
            Log.e("StatLog:", "post task failure", e)
        }
    }
}
