/*
 * Builds an AlbumGrouper from a FileIdSource. The source's ids and country codes are read into a
 * map, and the matching CloudFiles are fetched from the node-id repository. The files are sorted
 * by code and date, then grouped at the month layer with the block limit, using
 * CountryMonthCriteria over the same map. The source is only read once the Single is subscribed.
 */
package albums.gallery

import app.geo.countries.FileIdSource
import app.util.TimeComparator
import io.reactivex.Single
import ru.pelraro.cloud.faces.data.model.files.CloudFileContainer
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.models.album.files.AlbumGrouper
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository

class GalleryAlbumLoader {
    private val nodeIdRepository: NodeIdRepository = RepositoryInjection.getNodeIdRepository()

    fun loadAlbumFiles(
        cursor: FileIdSource,
        blockPhotoLimit: Int
    ): Single<AlbumGrouper> =
        Single
            .fromCallable { cursor.toIdCodeMap() }
            .buildAlbumPipeline(blockPhotoLimit)

    private fun FileIdSource.toIdCodeMap(): Map<String, String> =
        buildMap {
            // A repeated id keeps the code of its last index, because later puts overwrite earlier
            // ones.
            for (index in 0 until size()) {
                put(fileIdAt(index).id, countryCodeAt(index))
            }
        }

    private fun Single<Map<String, String>>.buildAlbumPipeline(
        blockPhotoLimit: Int
    ): Single<AlbumGrouper> =
        this
            .flatMap { fileIdMap ->
                nodeIdRepository
                    .getCloudFilesByNodeIds(fileIdMap.keys.toList())
                    .map { cloudFiles -> FileIdContainer(fileIdMap, cloudFiles) }
            }
            .map { container ->
                val fileIdAndCode = container.fileIdAndCode
                val files = container.files
                // Files without a country code first, then by code; newest first within a code
                val clouds = files.sortedWith(
                    Comparator { o1, o2 ->
                        val code1 = fileIdAndCode[o1.hashString]
                        val code2 = fileIdAndCode[o2.hashString]
                        var q: Int = if (code1 == null && code2 == null) {
                            0
                        } else if (code1 != null && code2 == null) {
                            1
                        } else if (code1 == null && code2 != null) {
                            -1
                        } else {
                            // Two known codes compare as strings, so "DE" sorts before "FR"; equal
                            // codes fall through to the date comparison.
                            code1!!.compareTo(code2!!)
                        }
                        if (q != 0) {
                            q
                        } else {
                            // Reached only when both codes are missing or equal.
                            TimeComparator.compare(o2.date.time, o1.date.time)
                        }
                    }
                )

                AlbumGrouper().apply {
                    cloudFileContainer = CloudFileContainer(clouds)
                    // The same map drives both the sort and the grouping, so files of one country
                    // sit next to each other and can share a group.
                    setListener(CountryMonthCriteria(fileIdAndCode))
                    setLayerWithLimit(
                        GalleryLayer.MONTH,
                        blockPhotoLimit
                    )
                }
            }

    /**
     * Carries the id-to-code map past the flatMap, so the later map step can sort and group with
     * it.
     */
    private class FileIdContainer(
        val fileIdAndCode: Map<String, String>,
        val files: List<CloudFile>
    )
}
