/*
 * Views keep their context only in the given weak-reference storage, keyed by the view.
 */
package app.di2

import android.view.View
import app.di.context.WeakRefDiContextStorage
import di.DiProvider

fun View.getDiContext(weakRefDiContextStorage: WeakRefDiContextStorage): DiProvider {
    return weakRefDiContextStorage.getOrCreateContext(obj = this)
}
