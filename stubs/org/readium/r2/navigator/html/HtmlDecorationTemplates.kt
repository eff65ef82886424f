// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// The HTML templates that draw each decoration style: c() finds the template of a style, d() gives its element
// builder.
package org.readium.r2.navigator.html

import kotlin.reflect.KClass
import org.readium.r2.navigator.Decoration

class HtmlDecorationTemplate(private val element: (Decoration) -> String) {
    fun d(): (Decoration) -> String = element
}

class HtmlDecorationTemplates(private val styles: Map<KClass<*>, HtmlDecorationTemplate> = emptyMap()) {
    fun c(style: KClass<*>): HtmlDecorationTemplate? = styles[style]
}
