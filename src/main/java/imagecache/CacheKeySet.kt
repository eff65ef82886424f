/*
 * Holds one process-wide concurrent set of string cache keys, and it rejects null.
 */
package imagecache

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object CacheKeySet {
    val keys = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
}
