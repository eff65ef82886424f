/*
 * Holds a required meta text and an optional submeta, null by default.
 */
package app.ui.button

import text.TextSource

data class Meta(
    val meta: TextSource,
    val submeta: TextSource? = null,
)
