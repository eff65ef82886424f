/*
 * Presents geographic data read from a GeoCursor as read-only Kotlin collection views: a map from
 * country code to markers, a collection of visited countries, plus the center point, total count
 * and number of calendar years covered. Nothing is cached. Each view object is created fresh on
 * every property read, and each query on it calls the cursor again. The cursor identifies
 * countries by packed ints. These become two-letter strings only at the view boundary, through the
 * companion's conversion functions, while nodes become GeoMarker or FileId values through the
 * companion's node mappers.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle
import app.fileid.FileIdFactory
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.models.geo.GeoMarker
import ru.pelraro.cloud.models.geo.VisitedCountry

internal class GeoMapImpl(private val repo: NodeRepository, private val cursor: GeoCursor) : GeoMap() {
    /**
     * Minimal Map.Entry built by the entries iterator; being a data class, its equality compares
     * first and second field by field.
     */
    private data class MyEntry<A, B>(val first: A, val second: B) : Map.Entry<A, B> {
        override val key: A
            get() = first

        override val value: B
            get() = second
    }

    override val extras: Bundle = Bundle()

    /**
     * A new anonymous map is returned on each read, so two reads share no state, and its size and
     * contents always reflect the cursor at call time.
     */
    override val geoMarkersMap: Map<String, List<GeoMarker>>
        get() = object : Map<String, List<GeoMarker>> {
            override val size: Int
                get() = cursor.lengthOfCountryCodes()

            override fun isEmpty(): Boolean {
                return cursor.lengthOfCountryCodes() <= 0
            }

            // Packs the key and scans the cursor's codes linearly; a key that is not exactly two
            // UTF-8 bytes makes the check in countryCodeFromStringToInt throw
            // IllegalStateException instead of returning false.
            override fun containsKey(key: String): Boolean {
                val needed = countryCodeFromStringToInt(key)

                for (j in cursor.listOfCountryCodes()) {
                    if (j == needed)
                        return true
                }
                return false
            }

            // Rebuilds the marker list for every country and compares by list equality, so order
            // and count must match; the cost grows with the total number of nodes.
            override fun containsValue(value: List<GeoMarker>): Boolean {
                for (j in cursor.listOfCountryCodes()) {
                    if (cursor.nodes(j).map { fromNodeToGeoMarket(it) } == value)
                        return true
                }
                return false
            }

            override fun get(key: String): List<GeoMarker>? {
                val needed = countryCodeFromStringToInt(key)
                val nodes = cursor.nodes(needed)

                // A country whose node list is empty is reported as absent, so it cannot be told
                // apart from an unknown code.
                if (nodes.isEmpty()) {
                    return null
                } else {
                    return nodes.map { node ->
                        fromNodeToGeoMarket(node)
                    }.toList()
                }

            }

            override val entries: Set<Map.Entry<String, List<GeoMarker>>>
                get() = object : Set<Map.Entry<String, List<GeoMarker>>> {
                    override val size: Int
                        get() = cursor.lengthOfCountryCodes()

                    override fun isEmpty(): Boolean {
                        return cursor.lengthOfCountryCodes() <= 0
                    }

                    // Length and code list are read once when the iterator is created, and the
                    // counter i lives in this closure, so each iterator walks its own snapshot.
                    override fun iterator(): Iterator<Map.Entry<String, List<GeoMarker>>> {
                        var i = 0
                        val containerSize = cursor.lengthOfCountryCodes()
                        val containerData = cursor.listOfCountryCodes()

                        return object : Iterator<Map.Entry<String, List<GeoMarker>>> {
                            override fun hasNext(): Boolean {
                                return i < containerSize
                            }

                            override fun next(): Map.Entry<String, List<GeoMarker>> {
                                val countryFromPackedInfo = containerData[i++]

                                return MyEntry(
                                        countryCodeFromIntToString(countryFromPackedInfo),
                                        cursor.nodes(countryFromPackedInfo).asSequence()
                                                .map { fromNodeToGeoMarket(it) }
                                                .toList()
                                )
                            }
                        }
                    }

                    // Matches only when the cursor holds the same number of nodes for that country
                    // and each maps to an equal marker at the same index; an empty cursor list
                    // gives false even for an entry with an empty list.
                    override fun contains(element: Map.Entry<String, List<GeoMarker>>): Boolean {
                        val id = countryCodeFromStringToInt(element.key)
                        val nodes = cursor.nodes(id)

                        if (nodes.isEmpty()) {
                            return false
                        } else {
                            val elems = element.value

                            if (nodes.size != elems.size) return false

                            for ((i, node) in nodes.withIndex()) {
                                if (fromNodeToGeoMarket(node) != elems[i])
                                    return false
                            }
                            return true
                        }
                    }

                    override fun containsAll(elements: Collection<Map.Entry<String, List<GeoMarker>>>): Boolean {
                        for (elem in elements) {
                            if (!contains(elem))
                                return false
                        }
                        return true
                    }

                }

            // Unlike the map's other members, this builds every country's marker list eagerly, in
            // the cursor's code order.
            override val values: Collection<List<GeoMarker>>
                get() {
                    val countries = cursor.listOfCountryCodes()

                    if (countries.isEmpty()) {
                        return listOf<List<GeoMarker>>()
                    } else {
                        val result = ArrayList<List<GeoMarker>>(countries.size)

                        for (country in countries) {
                            val nodes = cursor.nodes(country).asSequence()
                                    .map { fromNodeToGeoMarket(it) }
                                    .toList()
                            result.add(nodes)
                        }

                        return result
                    }
                }

            // toSet drops repeated codes, so if the cursor lists a code twice, keys.size is
            // smaller than size.
            override val keys: Set<String>
                get() = cursor.listOfCountryCodes().map { countryCodeFromIntToString(it) }.toSet()
        }

    override val centerOfGravity: LatLng
        get() {
            val geoInfo = cursor.geoInfo()
            return LatLng(geoInfo.latitudeCenter, geoInfo.longitudeCenter)
        }

    override val totalCount: Long
        get() = cursor.geoInfo().total

    /**
     * Follows the same live, cursor-backed pattern as geoMarkersMap, but each country carries
     * FileIds built from node digests instead of markers.
     */
    override val visitedCountries: Collection<VisitedCountry>
        get() = object : Collection<VisitedCountry> {
            override val size: Int
                get() = cursor.lengthOfCountryCodes()

            override fun isEmpty(): Boolean {
                return cursor.lengthOfCountryCodes() <= 0
            }

            override fun iterator(): Iterator<VisitedCountry> {
                var i = 0
                val containerSize = cursor.lengthOfCountryCodes()
                val containerData = cursor.listOfCountryCodes()

                return object : Iterator<VisitedCountry> {
                    override fun hasNext(): Boolean {
                        return i < containerSize
                    }

                    override fun next(): VisitedCountry {
                        val countryFromPackedInfo = containerData[i++]
                        return VisitedCountry(
                                countryCodeFromIntToString(countryFromPackedInfo),
                                cursor.nodes(countryFromPackedInfo).asSequence()
                                        .map { fromNodeToFileId(it) }
                                        .toList()
                        )
                    }

                }
            }

            // Equal only when the file ids match the cursor's nodes in count and order; a code the
            // cursor has no nodes for gives false.
            override fun contains(element: VisitedCountry): Boolean {
                val id = countryCodeFromStringToInt(element.code)
                val nodes = cursor.nodes(id)

                if (nodes.isEmpty()) {
                    return false
                } else {
                    val elems = element.fileIds

                    if (nodes.size != elems.size) return false

                    for ((i, node) in nodes.withIndex()) {
                        if (fromNodeToFileId(node) != elems[i])
                            return false
                    }
                    return true
                }
            }

            override fun containsAll(elements: Collection<VisitedCountry>): Boolean {
                for (elem in elements) {
                    if (!contains(elem))
                        return false
                }
                return true
            }
        }

    /**
     * geoInfo is fetched twice here, once for each bound.
     */
    override val yearRange: Int
        get() {
            return getNumberOfYears(cursor.geoInfo().minTs, cursor.geoInfo().maxTs)
        }

    /**
     * Counts calendar years inclusively in the default time zone: two timestamps in the same year
     * give 1, while timestamps in the last days of one year and the first days of the next give 2;
     * an end earlier than begin yields 0 or less.
     */
    private fun getNumberOfYears(begin: Long, end: Long): Int {
        val calendarStart = Calendar.getInstance()
        calendarStart.timeInMillis = begin
        val yearStart = calendarStart.get(Calendar.YEAR)

        val calendarEnd = Calendar.getInstance()
        calendarEnd.timeInMillis = end
        val yearEnd = calendarEnd.get(Calendar.YEAR)

        return yearEnd - yearStart + 1
    }

    companion object {
        private const val COUNTRY_CODE_BYTES = 2

        // Two-letter country codes are packed into an int, first byte in the low bits.
        fun countryCodeFromStringToInt(countryCode: String): Int {
            val codeBytes = countryCode.toByteArray(Charsets.UTF_8)

            check(codeBytes.size == COUNTRY_CODE_BYTES)
            // Masking with 0xFF stops negative bytes from sign-extending; for example, "US" gives
            // bytes 0x55 and 0x53, packed as 0x5355 = 21333.
            return (codeBytes[0].toInt().and(0xFF)).or(codeBytes[1].toInt().and(0xFF).shl(8))
        }

        /**
         * Inverse of the packing above: the low byte becomes the first character, so 0x5355 yields
         * "US"; bits above the lowest 16 are ignored.
         */
        fun countryCodeFromIntToString(countryCode: Int): String {
            val codeBytes = byteArrayOf(
                    (countryCode and 0xFF).toByte(),
                    (countryCode.shr(8) and 0xFF).toByte()
            )

            return String(codeBytes, Charsets.UTF_8)
        }

        fun fromNodeToFileId(node: Node): FileId {
            // Requires the node to have file info, or the !! throws NullPointerException.
            return FileIdFactory.fromNodeAndSha1(node.fileInfo!!.digest, node.remoteId)
        }

        /**
         * Requires non-null file info, location and country code, and a non-null result from
         * FileIdFactory; any missing one throws NullPointerException while the views are being
         * read.
         */
        fun fromNodeToGeoMarket(node: Node): GeoMarker {
            val taggerInfo = node.fileInfo!!.taggerInfo
            val location = taggerInfo.location!!
            val latLng = LatLng(location.latitude.toDouble(), location.longitude.toDouble())
            return GeoMarker(latLng, taggerInfo.countryCode!!, FileIdFactory.fromNodeAndSha1(node.fileInfo!!.digest, node.remoteId)!!)
        }
    }
}
