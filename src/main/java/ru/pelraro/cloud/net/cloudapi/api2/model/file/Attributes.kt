/*
 * Holds the actor, grantor and mandate strings that Gson reads from JSON, with value equality over
 * all three.
 */
package ru.pelraro.cloud.net.cloudapi.api2.model.file

import com.google.gson.annotations.SerializedName

class Attributes(
    @SerializedName("actor")
    private val actor: String,
    @SerializedName("grantor")
    private val grantor: String,
    @SerializedName("mandate")
    private val mandate: String
) {
    /**
     * Two instances are equal only when all three strings match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attributes) return false

        if (actor != other.actor) return false
        if (grantor != other.grantor) return false
        if (mandate != other.mandate) return false

        return true
    }

    /**
     * Folds the three string hashes with multiplier 31 in field order, matching equals, so equal
     * objects hash the same.
     */
    override fun hashCode(): Int {
        var result = actor.hashCode()
        result = 31 * result + grantor.hashCode()
        result = 31 * result + mandate.hashCode()
        return result
    }

    override fun toString(): String {
        return "Attributes(actor=$actor, grantor=$grantor, mandate=$mandate)"
    }
}
