/*
 * Contract for turning any Throwable into an ErrorStrategy, implemented by DefaultErrorMapper.
 */
package api.error.mapping

import ui.error2.ErrorStrategy

interface ErrorMapper {
	fun map(exception: Throwable): ErrorStrategy
}
