package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.ui.SessionActionHandler

public interface EvsaNixExtensionFactory<out T : EvsaNixExtension> {
    public val id: String

    /**
     * Called once per configuration build in EvsaNixSupport, with the support's own action handler,
     * so each created extension is tied to one activity session.
     */
    public fun create(
        synolio: Synolio,
        actionHandler: SessionActionHandler,
    ): T
}
