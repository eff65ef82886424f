/*
 * Holds the four boolean flags of a file entry from JSON, with equality and hashing over all of
 * them.
 */
package ru.pelraro.cloud.net.cloudapi.api2.model.file

import com.google.gson.annotations.SerializedName

class Flags(
    @SerializedName("blocked")
    private val blocked: Boolean,
    @SerializedName("depo")
    private val depo: Boolean,
    @SerializedName("favorite")
    private val favorite: Boolean,
    @SerializedName("restricted")
    private val restricted: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Flags) return false
        if (blocked != other.blocked) return false
        if (depo != other.depo) return false
        if (favorite != other.favorite) return false
        if (restricted != other.restricted) return false
        return true
    }

    override fun hashCode(): Int {
        // On the JVM, Boolean.hashCode is 1231 for true and 1237 for false. So blocked=true and
        // depo=false give 31*1231+1237 = 39398 after the second step.
        var result = blocked.hashCode()
        result = 31 * result + depo.hashCode()
        result = 31 * result + favorite.hashCode()
        result = 31 * result + restricted.hashCode()
        return result
    }

    /**
     * The only outward view of these flags, since no getters are defined.
     */
    override fun toString(): String {
        return "Flags(blocked=$blocked, depo=$depo, favorite=$favorite, restricted=$restricted)"
    }
}
