package ru.pelraro.synolio.runtime.evsanix.extensions.animator

import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtensionFactory
import ru.pelraro.synolio.runtime.ui.SessionActionHandler

/**
 * Returns a new extension on every call, so animator state is never shared between sessions.
 */
internal class AnimatorExtensionFactory : EvsaNixExtensionFactory<AnimatorExtension> {

    override val id: String
        get() = AnimatorExtension.EXTENSION_ID

    override fun create(synolio: Synolio, actionHandler: SessionActionHandler): AnimatorExtension {
        return AnimatorExtension()
    }
}
