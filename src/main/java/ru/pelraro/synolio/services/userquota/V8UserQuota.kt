/*
 * Exposes a UserQuota to V8 script as an object whose totalBytes is copied at construction and
 * whose usage is a nested V8 object; Kotlin calls delegate to the wrapped quota.
 */
package ru.pelraro.synolio.services.userquota

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8UserQuota private constructor(
	runtime: V8,
	protected val scope: CoroutineScope
) : V8Object(runtime), UserQuota {

	companion object {
		fun of(other: UserQuota, scope: CoroutineScope, runtime: V8): V8UserQuota =
			FromPlatform(other, scope, runtime)
	}

	class FromPlatform(
		private val other: UserQuota,
		scope: CoroutineScope,
		runtime: V8
	) : V8UserQuota(runtime, scope), UserQuota by other {

		init {
			add("totalBytes", other.totalBytes)

			// A missing usage still yields a usage property, set to null, so script finds the key
			// in both cases.
			other.usage?.let {
				val usage = V8QuotaUsage.of(it, scope, runtime)
				add("usage", usage)
				// The object now holds its own handle, so the local one is released
				usage.close()
			} ?: addNull("usage")
		}
	}
}
