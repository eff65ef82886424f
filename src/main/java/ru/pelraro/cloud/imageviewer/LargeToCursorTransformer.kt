/*
 * Chooses a Cursor for a Large by its runtime type, wrapping image viewer data and returning the
 * two cursor types as they are.
 */
package ru.pelraro.cloud.imageviewer

import android.database.Cursor
import ru.pelraro.cloud.documents.repo.DocumentCursor
import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.utils.system.Large

internal object LargeToCursorTransformer {

	/**
	 * Any other Large subtype throws UnsupportedOperationException with its class name, so each
	 * new subtype needs a branch here.
	 */
	@JvmStatic
	fun getCursor(large: Large): Cursor = when (large) {
		is ImageViewerDataContainer -> CloudFileCursor2(large.cursorData())
		is CloudFileCursor -> large
        is DocumentCursor -> large
		else -> throw UnsupportedOperationException("no support Large class: ${large::class.java.name}")
	}

}
