/*
 * Keeps a global record of the bottom window inset as the keyboard height and passes changes on to
 * registered listeners. The host must feed insets into onInsetsChanged. A height above 100dp
 * counts as shown and anything else as hidden, while a repeat of the current height is ignored.
 * runAfterKeyboardHidden builds on this to defer an action until the next hide.
 */
package com.vk.auth.utils

import android.content.Context
import android.graphics.Rect
import com.vk.core.util.Screen
import io.reactivex.rxjava3.disposables.Disposable

object KeyboardVisibility {

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden()
    }

    private val defaultKeyboardHeight = Screen.dp(100)
    internal var keyboardHeight = 0
    /**
     * Insertion-ordered, and a listener added twice is kept only once.
     */
    private val observers = LinkedHashSet<KeyboardListener>()

    /**
     * Falls back to the 100dp default while the recorded height is zero, such as before the first
     * inset or after a zero bottom inset.
     */
    val keyboardHeightToShow: Int
        get() {
            return keyboardHeight.takeIf { it != 0 } ?: defaultKeyboardHeight
        }

    val isKeyboardShown: Boolean
        get() = keyboardHeight > defaultKeyboardHeight

    fun addObserver(observer: KeyboardListener) {
        observers.add(observer)
    }

    fun onInsetsChanged(insets: Rect) {
        val height = insets.bottom
        if (height == keyboardHeight) {
            return
        }
        keyboardHeight = height
        // Observers may unsubscribe themselves while being notified, so iterate over a copy
        if (height > defaultKeyboardHeight) {
            for (observer in observers.toList()) {
                observer.onKeyboardShown(height)
            }
        } else {
            for (observer in observers.toList()) {
                observer.onKeyboardHidden()
            }
        }
    }

    fun removeObserver(observer: KeyboardListener) {
        observers.remove(observer)
    }

    /**
     * Runs the action at once when the keyboard is not shown and returns an already-disposed
     * handle. Otherwise the action waits for the next hide, and disposing the handle cancels it.
     */
    fun runAfterKeyboardHidden(context: Context, action: () -> Unit): Disposable {
        return if (isKeyboardShown) {
            ViewUtils2.initialize(context)
            val observer = OneShotKeyboardListener(action)
            addObserver(observer)
            KeyboardDisposable(observer)
        } else {
            action()
            Disposable.disposed()
        }
    }
}
