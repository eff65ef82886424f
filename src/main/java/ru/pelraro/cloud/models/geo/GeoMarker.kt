/*
 * Marks a file on the map by position and country code. Because equals, hashCode and toString are
 * written by hand, the data class does not generate them. Two markers are equal only when
 * position, country code and file id all match.
 */
package ru.pelraro.cloud.models.geo

import com.google.android.gms.maps.model.LatLng

import ru.pelraro.cloud.models.faces.BaseInfo
import ru.pelraro.cloud.models.fileid.FileId

data class GeoMarker(
        val position: LatLng,
        val countryCode: String,
        val fileId: FileId
) : BaseInfo() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GeoMarker) {
            return false
        }

        if (position != other.position) {
            return false
        }
        if (countryCode != other.countryCode) {
            return false
        }
        return fileId == other.fileId
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        // The fields are folded with the multiplier 31 in the same order equals checks them, so
        // equal markers share a hash.
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + fileId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeoMarker{" +
                "position=" + position +
                ", countryCode=" + countryCode +
                ", fileId=" + fileId +
                '}'
    }

}
