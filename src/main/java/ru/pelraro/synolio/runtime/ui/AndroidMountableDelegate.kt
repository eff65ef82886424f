/*
 * Declares what an Android mount host exposes: its activity, back and result callbacks,
 * remounting, clearing variables, and looking up attached delegates by class.
 */
package ru.pelraro.synolio.runtime.ui

import androidx.activity.ComponentActivity
import kotlin.reflect.KClass
import ru.pelraro.synolio.runtime.Animation

public interface AndroidMountableDelegate {
    public val activity: ComponentActivity

    public var onGoBack: () -> Unit

    public var onResult: ((result: String) -> Unit)?

    public fun clearDivVariables()

    /**
     * Returns null when no delegate of that class is available.
     */
    public fun <T: SynolioDelegate> delegate(delegateClass: KClass<T>): T?

    public fun forceRemount(newPoint: Mountable.MountPointParams? = null)

    public fun goBack()

    public fun setResult(data: String?)

    public fun showEvsaNix(json: String, animation: Animation)
}
