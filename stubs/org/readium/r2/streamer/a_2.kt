// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A publication parser: it opens the assets of one format and answers null for others.
package org.readium.r2.streamer

import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset

interface a_2 {
    fun parse(asset: FileAsset): Publication?
}
