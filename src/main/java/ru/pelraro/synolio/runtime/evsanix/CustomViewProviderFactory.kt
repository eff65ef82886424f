package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.ui.SessionActionHandler
import ru.pelraro.synolio.spec.CustomViewDeclaration

/**
 * Typed builder that constructs a [CustomViewProvider] for the runtime registry: the seam
 * that gives each provider its injected dependencies. The declaration ties the factory to
 * the custom type it builds.
 */
public interface CustomViewProviderFactory<out T : CustomViewProvider> {
    /** The spec declaration for the type this factory builds. */
    public val declaration: CustomViewDeclaration

    /** Builds the provider with its injected dependencies. */
    public fun create(synolio: Synolio, actionHandler: SessionActionHandler): T
}
