/*
 * Event callback whose EvoResult tells the dispatcher whether to clear the value.
 */
package app.livedata2

import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult

fun interface ChangeHandler<T> {
	fun onChanged(value: T): EvoResult
}
