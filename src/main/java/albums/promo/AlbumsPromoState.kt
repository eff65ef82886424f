/*
 * Holds an optional promo entry, null by default.
 */
package albums.promo

import app.model.NamedEntry

data class AlbumsPromoState(
    val promo: NamedEntry? = null
)
