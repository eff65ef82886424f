/*
 * Bundles an opened publication with its identifiers, file path, hash and an optional starting
 * locator.
 */
package bookdata

import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

data class BookData(
    val bookId: Long,
    val bookPath: String,
    val bookHash: String,
    val bookName: String,
    val publication: Publication,
    val initialLocator: Locator?
)
