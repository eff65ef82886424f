package ru.pelraro.synolio.runtime

import androidx.activity.ComponentActivity
import kotlin.reflect.KClass
import ru.pelraro.synolio.runtime.ui.Mountable
import ru.pelraro.synolio.runtime.ui.SynolioDelegate

/**
 * A mountable shown in an activity: platform services reach the activity and its delegates
 * through it.
 */
public interface AndroidMountable : Mountable {
    public val activity: ComponentActivity

    public var onGoBack: () -> Unit

    public var onResult: ((String) -> Unit)?

    public fun <T : SynolioDelegate> delegate(delegateClass: KClass<T>): T?
}
