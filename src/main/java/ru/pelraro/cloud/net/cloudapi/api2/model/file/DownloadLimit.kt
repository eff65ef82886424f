/*
 * Holds the left, next_reset and total values of a download limit from JSON. Only left can be
 * read, while equality uses all three.
 */
package ru.pelraro.cloud.net.cloudapi.api2.model.file

import com.google.gson.annotations.SerializedName

class DownloadLimit(
    @SerializedName("left")
    private val left: Int,
    @SerializedName("next_reset")
    private val nextReset: Int,
    @SerializedName("total")
    private val total: Int
) {
    /**
     * nextReset and total have no getters and show only through equals, hashCode and toString.
     */
    fun getLeft(): Int {
        return left
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadLimit) return false
        if (left != other.left) return false
        if (nextReset != other.nextReset) return false
        if (total != other.total) return false
        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode is the value itself. So left=5, nextReset=0 and total=10 give
        // (31*5+0)*31+10 = 4815.
        var result = left.hashCode()
        result = 31 * result + nextReset.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadLimit(left=$left, nextReset=$nextReset, total=$total)"
    }
}
