/*
 * Decides how sorted files are grouped into album sections. A new group takes its title and tag
 * from the file's country code. A file joins an existing group only when the country codes don't
 * conflict and the calendar field picked by the group's date level matches.
 */
package albums.gallery

import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.models.album.files.AlbumGrouper
import ru.pelraro.cloud.models.album.files.data.MediaMeta
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.utils.CResourcesUtils
import java.util.Calendar

class CountryMonthCriteria(
    private val mNodeIdMappingCountry: Map<String, String>
) : AlbumGrouper.MediaGroupListener {

    /**
     * Reused on every call and overwritten twice per canAddToGroup, so calls must not overlap.
     */
    private val calendar: Calendar = Calendar.getInstance()

    override fun onGroupCreated(meta: MediaMeta, file: CloudFile) {
        meta.meta.dateLevel = GalleryLayer.MONTH
        val countryCode = mNodeIdMappingCountry[file.hashString]
        meta.meta.title = CResourcesUtils.getCountryCodeToName(countryCode)
        meta.meta.tag = countryCode
    }

    @Suppress("DuplicatedCode")
    override fun canAddToGroup(meta: MediaMeta, file: CloudFile): Boolean {
        val countryCodeH = mNodeIdMappingCountry[file.hashString]
        val countryCodeMeta: Any? = meta.meta.tag
        // A missing code on either side never blocks a match; only two different known codes do.
        if (countryCodeMeta != null && countryCodeH != null && countryCodeH != countryCodeMeta) {
            return false
        }
        calendar.timeInMillis = meta.meta.date.time
        // The date level's enum ordinal is used directly as the Calendar field index for both
        // dates.
        val dateOnMeta = calendar[meta.meta.dateLevel.ordinal]
        calendar.timeInMillis = file.date.time
        val dateOnH = calendar[meta.meta.dateLevel.ordinal]

        return dateOnMeta == dateOnH
    }
}
