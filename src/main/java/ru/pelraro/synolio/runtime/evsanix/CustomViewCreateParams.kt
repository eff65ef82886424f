package ru.pelraro.synolio.runtime.evsanix

import android.content.Context
import android.view.View
import ru.pelraro.synolio.services.context.ContextTheme
import ru.pelraro.synolio.spec.CustomViewDeclaration

/**
 * Everything a [CustomViewProvider] gets when it creates a view.
 *
 * [declaration] is the custom type's declaration. [props] is the parsed payload; [children]
 * the children of the custom view; [theme] the theme, if any.
 */
public class CustomViewCreateParams internal constructor(
    public val context: Context,
    public val declaration: CustomViewDeclaration,
    public val props: CustomProps,
    public val theme: ContextTheme?,
    public val children: CustomViewChildren,
) {
    /** Convenience for callers (tests, hand-written providers) that pass a plain child list. */
    public constructor(
        context: Context,
        declaration: CustomViewDeclaration,
        props: CustomProps,
        theme: ContextTheme? = null,
        children: List<View?> = emptyList(),
    ) : this(context, declaration, props, theme, CustomViewChildren(children))
}
