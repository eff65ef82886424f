/*
 * Keeps a search filter's chosen city, with setCity holding cityId and city in step and 0 standing
 * for no city. Emptiness, equality and hashing look only at cityId, so two params with the same id
 * match whatever city object each holds.
 */
package com.vk.superapp.api.dto.common

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.identity.WebCity

abstract class SearchParams : Serializer.StreamParcelableAdapter() {
    var cityId: Int = 0
        private set

    var city: WebCity? = null
        private set

    fun setCity(city: WebCity?) {
        // A null city gives id 0.
        this.cityId = city?.cityId ?: 0
        this.city = city
    }

    open fun clearCity() = setCity(null)

    open val isEmpty: Boolean
        get() = cityId == 0

    fun appendCityTitle(builder: ListBuilder) {
        city?.let { builder.appendText(it.name) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is SearchParams) && cityId == other.cityId
    }

    override fun hashCode(): Int = cityId

    override fun writeToParcel(s: Serializer) {
        // The id is written before the city, so reading must take them in the same order.
        s.writeInt(cityId)
        s.writeParcelable(city)
    }

    open fun <T : SearchParams> copyFrom(sp: T) {
        cityId = sp.cityId
        city = sp.city
    }

    // Joins parts with ", ", capitalizing the first one.
    class ListBuilder {
        private val builder = StringBuilder()

        fun appendSegment(text: String) {
            // Later parts start lowercase, so "Paris" then "North" gives "Paris, north", while
            // appendText keeps later parts as given.
            if (builder.isEmpty()) builder.append(text.capitalize())
            else builder.append(", ").append(text.decapitalize())
        }

        fun appendText(text: String) {
            builder.run {
                if (isEmpty()) append(text.capitalize())
                else append(", ").append(text)
            }
        }

        override fun toString() = builder.toString()
    }

    companion object
}
