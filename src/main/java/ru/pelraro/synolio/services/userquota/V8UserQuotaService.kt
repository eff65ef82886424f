/*
 * Builds a V8 object through which script reads the user quota and over-quota state and subscribes
 * to their changes, while Kotlin calls delegate to the wrapped service. Listener removal and the
 * getters are registered reflectively; listener addition uses callbacks that, on each platform
 * event, launch a coroutine in the shared scope that wraps the value and calls the script
 * function.
 */
package ru.pelraro.synolio.services.userquota

import com.eclipsesource.v8.JavaCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.io.use

sealed class V8UserQuotaService private constructor(
	runtime: V8,
	protected val scope: CoroutineScope
) : V8Object(runtime), UserQuotaService {

	companion object {
		fun of(other: UserQuotaService, scope: CoroutineScope, runtime: V8): V8UserQuotaService =
			FromPlatform(other, scope, runtime)
	}

	class FromPlatform(
		private val other: UserQuotaService,
		scope: CoroutineScope,
		runtime: V8
	) : V8UserQuotaService(runtime, scope), UserQuotaService by other {

		/**
		 * Twins keep the receiver and script function reachable after this callback returns, since
		 * the platform listener fires later.
		 */
		private val addUserQuotaChangedListenerCallback = JavaCallback { receiver, parameters ->
			val twin = receiver.twin()
			val callback = parameters.getObject(0).twin() as V8Function

			other.addUserQuotaChangedListener {
				scope.launch {
					val v8Quota = it?.let { quota -> V8UserQuota.of(quota, scope, runtime) }
					val array = V8Array(runtime).push(v8Quota)
					try {
						// use closes the argument array, and a returned V8Value is closed because
						// the result is not kept; finally closes the wrapped quota even when the
						// call throws.
						array.use { args -> callback.call(twin, args) }.let { result -> if (result is V8Value) result.close() }
					} finally {
						v8Quota?.close()
					}
				}
			}
		}

		private val addOverQuotaStateChangedListenerCallback = JavaCallback { receiver, parameters ->
			val twin = receiver.twin()
			val callback = parameters.getObject(0).twin() as V8Function

			// Same flow as the quota listener, applied to the over-quota state.
			other.addOverQuotaStateChangedListener {
				scope.launch {
					val v8State = it?.let { state -> V8OverQuotaState.of(state, scope, runtime) }
					val array = V8Array(runtime).push(v8State)
					array.use { args -> callback.call(twin, args) }.let { result -> if (result is V8Value) result.close() }

					v8State?.close()
				}
			}
		}

		init {
			// Removal takes a String and is bound straight to the wrapped service, so no wrapping
			// happens.
			registerJavaMethod(other, "removeUserQuotaChangedListener", "removeUserQuotaChangedListener", arrayOf(
				String::class.java
			))

			registerJavaMethod(other, "removeOverQuotaStateChangedListener", "removeOverQuotaStateChangedListener", arrayOf(
				String::class.java
			))

			// Getters go through this class's methods so the platform value comes back as a V8
			// object, or null when it is null.
			registerJavaMethod(this, "v8GetQuota", "getQuota", emptyArray())
			registerJavaMethod(this, "v8GetOverQuotaState", "getOverQuotaState", emptyArray())

			registerJavaMethod(addUserQuotaChangedListenerCallback, "addUserQuotaChangedListener")
			registerJavaMethod(addOverQuotaStateChangedListenerCallback, "addOverQuotaStateChangedListener")
		}

		@Suppress("unused")
		fun v8GetQuota(): V8Object? = other.quota?.let {
			V8UserQuota.of(it, scope, runtime)
		}

		@Suppress("unused")
		fun v8GetOverQuotaState(): V8Object? = other.overQuotaState?.let {
			V8OverQuotaState.of(it, scope, runtime)
		}
	}
}
