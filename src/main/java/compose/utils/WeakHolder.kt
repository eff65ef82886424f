/*
 * Holds a value weakly, so getReference returns null after clear or once the value has been
 * garbage collected.
 */
package compose.utils

import java.lang.ref.WeakReference

class WeakHolder<T>(reference: T) {
    private val reference = WeakReference(reference)

    fun clear() {
        reference.clear()
    }

    fun getReference(): T? {
        return reference.get()
    }
}
