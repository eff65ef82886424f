/*
 * Builds a JavaScript object from a platform ContactsServiceResult, delegating the Kotlin
 * properties to that result and copying their values into JavaScript properties once, at
 * construction.
 */
package ru.pelraro.synolio.services.contacts.models

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8ContactsServiceResult(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), ContactsServiceResult {

    companion object {

        fun of(other: ContactsServiceResult, scope: CoroutineScope, runtime: V8): V8ContactsServiceResult =
            FromPlatform(other, scope, runtime)

    }

    internal class FromPlatform(
        private val other: ContactsServiceResult,
        scope: CoroutineScope,
        runtime: V8
    ) : V8ContactsServiceResult(runtime, scope), ContactsServiceResult by other {


        /**
         * Values are copied only here, so later changes seen through other never reach the
         * JavaScript object, while Kotlin reads still go to other.
         */
        init {
            add("result", this.result)

            // A missing message becomes an explicit JavaScript null property rather than being
            // left absent; for example, result true with errorMessage null gives result true and
            // errorMessage null.
            errorMessage?.also { add("errorMessage", it) } ?: addNull("errorMessage")
        }

    }
}
