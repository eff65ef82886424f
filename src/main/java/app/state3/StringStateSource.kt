/*
 * A single-method source whose textState exposes the current text as an observable StateFlow.
 */
package app.state3

import kotlinx.coroutines.flow.StateFlow

fun interface StringStateSource {
    fun textState(): StateFlow<String>
}
