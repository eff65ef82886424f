package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.services.context.ContextTheme
import ru.pelraro.synolio.spec.CustomViewDeclaration

/**
 * The `updateView` counterpart of [CustomViewCreateParams], with an injected [writer].
 */
public class CustomViewUpdateParams internal constructor(
    public val declaration: CustomViewDeclaration,
    public val props: CustomProps,
    public val theme: ContextTheme?,
    public val writer: CustomPropsWriter,
    public val cardVariables: CardVariableWriter?,
)
