package screenresult

import android.os.Bundle
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil

/**
 * Hands a result that a screen sent back (under its request key, packed into a bundle by the
 * result's toBundle) to the screen waiting for it: the screen on top of the stack.
 */
object ScreenResultFactory {

    /**
     * Returns the current screen with the bundled result applied, or null when there is no screen,
     * no result in the bundle, or a result of a type the current screen does not take.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(key: String, bundle: Bundle?, screensUtil: ScreensUtil): Screen<*>? {
        val screen = screensUtil.currentScreen ?: return null
        val value = bundle?.let { b ->
            @Suppress("DEPRECATION")
            b.keySet().firstNotNullOfOrNull { b.get(it) as? Parcelable }
        } ?: return null
        // The most specific getter gives the result type the screen declares.
        val resultType = screen.javaClass.getMethod("getResult").returnType
        if (!resultType.isInstance(value)) return null
        @Suppress("UNCHECKED_CAST")
        (screen as Screen<Any>).applyResult(value)
        return screen
    }
}
