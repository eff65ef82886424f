package app.device

import android.content.Context

/**
 * Отдаёт строку для переданного контекста.
 */
interface ContextLabelProvider {

	/**
	 * Returns a string built from the given Android context.
	 */
	fun describe(context: Context): String
}
