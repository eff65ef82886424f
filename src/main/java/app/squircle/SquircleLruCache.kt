/*
 * Holds up to the given number of paths and builds any missing path on lookup.
 */
package app.squircle

import android.graphics.Path
import androidx.collection.LruCache

internal class SquircleLruCache(size: Int) : LruCache<FullSquircleParams, Path>(size) {

    override fun create(key: FullSquircleParams): Path {
        return buildSquirclePath(key.radius, key.curvature)
    }
}
