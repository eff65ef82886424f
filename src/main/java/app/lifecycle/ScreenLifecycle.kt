package app.lifecycle

import android.os.Bundle

/**
 * Колбэки жизненного цикла с пустыми реализациями по умолчанию.
 */
interface ScreenLifecycle {
    /**
     * All callbacks default to no-ops, so implementers override only the ones they need.
     */
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onDestroy() {}
}
