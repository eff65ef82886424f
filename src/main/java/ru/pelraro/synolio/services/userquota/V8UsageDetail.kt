/*
 * Wraps a UsageDetail as a V8 script object, delegating Kotlin calls to it and copying its key and
 * value into object properties at construction.
 */
package ru.pelraro.synolio.services.userquota

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8UsageDetail private constructor(
	runtime: V8,
	protected val scope: CoroutineScope
) : V8Object(runtime), UsageDetail {

	companion object {
		fun of(other: UsageDetail, scope: CoroutineScope, runtime: V8): V8UsageDetail =
			FromPlatform(other, scope, runtime)
	}

	class FromPlatform(
		private val other: UsageDetail,
		scope: CoroutineScope,
		runtime: V8
	) : V8UsageDetail(runtime, scope), UsageDetail by other {

		init {
			// Properties are set only here, so script sees the key and value as they were at
			// wrapping time.
			add("key", other.key)
			add("value", other.value)
		}
	}
}
