/*
 * Exposes one visited country's file id list as a FileIdSource, where every position reports that
 * country's own code.
 */
package app.geo.countries

import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.models.geo.VisitedCountry

class VisitedCountryFileIds(private val visitedCountry: VisitedCountry) : FileIdSource {
    override fun fileIdAt(position: Int): FileId = visitedCountry.fileIds[position] as FileId
    override fun countryCodeAt(position: Int): String = visitedCountry.code
    override fun size(): Int = visitedCountry.fileIds.size
}
