/*
 * Indexed access to file ids and their country codes, sized by size().
 */
package app.geo.countries

import ru.pelraro.cloud.models.fileid.FileId

interface FileIdSource {
    fun fileIdAt(position: Int): FileId
    fun countryCodeAt(position: Int): String
    fun size(): Int
}
