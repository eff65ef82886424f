/*
 * Gives a SemanticsConfiguration its own type through an inline value class.
 */
package app.semantics

import com.vk.core.compose.component.semantics.SemanticsConfiguration

@JvmInline
value class SemanticsConfigurationHolder(val value: SemanticsConfiguration)
