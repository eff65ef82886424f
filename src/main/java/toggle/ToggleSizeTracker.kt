/*
 * Tracks the value length of each toggle key and the running sum, with a push/pop2 history so the
 * latest push can be undone. A read-write lock guards all state.
 */
package toggle

import com.vk.toggle.FeatureToggles.Toggle
import java.util.Stack
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class ToggleSizeTracker internal constructor() {
    @Volatile
    private var _totalSize: Int = 0
    private val rwLock = ReentrantReadWriteLock()
    private val sizes = hashMapOf<String, Int>()
    private val history = Stack<String>()
    private val pushedSizes = Stack<Int>()

    fun push(toggle: Toggle) = withWrite {
        // A null value counts as length 0.
        val rawToggleSize = toggle.value?.length ?: 0

        sizes[toggle.key] = rawToggleSize
        history.push(toggle.key)
        pushedSizes.push(rawToggleSize)
        // totalSize adds every push, including repeated pushes of one key, while count counts
        // distinct keys.
        _totalSize += rawToggleSize
    }

    val count: Int get() = withRead { sizes.size }
    val totalSize: Int get() = withRead { _totalSize }
    val keys: Set<String> get() = withRead { sizes.keys.toSet() }

    fun pop2() = withWrite {
        if (history.isNotEmpty()) {
            val key = history.pop()
            _totalSize -= pushedSizes.pop()
            // Restores the size from the key's most recent earlier push, or drops the key if none
            // remains. For example, pushing a=3 then a=5 and calling pop2 gives a=3 and a total of
            // 3.
            val previous = history.lastIndexOf(key)
            if (previous < 0) sizes.remove(key) else sizes.put(key, pushedSizes[previous])
        }
    }

    private inline fun <T : Any> withRead(block: () -> T) = rwLock.read(block)

    private inline fun <T : Any> withWrite(block: () -> T) = rwLock.write(block)
}
