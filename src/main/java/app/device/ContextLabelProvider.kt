package app.device

import android.content.Context

/**
 * Отдаёт строку для переданного контекста.
 */
fun interface ContextLabelProvider {

	/**
	 * Returns a string built from the given Android context.
	 */
	fun describe(context: Context): String?
}
