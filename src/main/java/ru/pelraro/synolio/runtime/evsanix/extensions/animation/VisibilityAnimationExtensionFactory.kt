/*
 * Builds VisibilityAnimationExtension under the id the extension itself reports; create ignores
 * both arguments and returns a new instance, with its own params, subscriptions and handler, on
 * every call.
 */
package ru.pelraro.synolio.runtime.evsanix.extensions.animation

import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtensionFactory
import ru.pelraro.synolio.runtime.ui.SessionActionHandler

internal class VisibilityAnimationExtensionFactory : EvsaNixExtensionFactory<VisibilityAnimationExtension> {

    override val id: String
        get() = VisibilityAnimationExtension.EXTENSION_ID

    override fun create(synolio: Synolio, actionHandler: SessionActionHandler): VisibilityAnimationExtension {
        return VisibilityAnimationExtension()
    }
}
