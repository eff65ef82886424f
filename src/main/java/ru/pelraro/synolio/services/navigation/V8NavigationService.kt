package ru.pelraro.synolio.services.navigation

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes a platform NavigationService to JS as a V8 object, with each method forwarded to it.
 */
abstract class V8NavigationService private constructor(runtime: V8_2, protected val scope: CoroutineScope) : V8Object(runtime), NavigationService {

    companion object {
        fun of(other: NavigationService, scope: CoroutineScope, runtime: V8_2): V8NavigationService {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: NavigationService, scope: CoroutineScope, runtime: V8_2) : V8NavigationService(runtime, scope),
        NavigationService {

        override fun goBack() {
            other.goBack()
        }

        override fun setResult(extraData: String?) {
            other.setResult(extraData)
        }

        override fun navigateDeeplink(url: String): Boolean {
            return other.navigateDeeplink(url)
        }

        init {
            // Plain string arguments, so the methods are bound straight onto the platform object.
            registerJavaMethod(other, "goBack", "goBack", emptyArray())
            registerJavaMethod(other, "setResult", "setResult", arrayOf(String::class.java))
            registerJavaMethod(other, "navigateDeeplink", "navigateDeeplink", arrayOf(String::class.java))
        }
    }
}
