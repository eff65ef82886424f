// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Content protection of a publication: d() tells whether it is restricted (locked by DRM), a() gives why. The
// stand-in opens no protected publication (an EPUB with encrypted resources is refused when opened), so an opened
// one is never restricted.
package org.readium.r2.shared.publication.services

import org.readium.r2.shared.publication.Publication

object d_2 {
    fun d(publication: Publication): Boolean = false

    fun a(publication: Publication): Exception? = null
}
