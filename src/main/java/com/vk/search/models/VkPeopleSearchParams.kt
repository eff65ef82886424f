/*
 * Holds people-search filters (sex, age range and relation) on top of the base search parameters,
 * and turns them into a readable summary. A value of zero for sex and for both ages, plus the
 * default relation, means "not set". isEmpty, clearCity and describe all rely on that convention.
 * equals, hashCode and copyFrom cover the same four fields.
 */
package com.vk.search.models

import android.content.Context
import com.vk.core.serialize.Serializer
import com.vk.search.SearchStrings
import com.vk.superapp.api.dto.common.SearchParams

class VkPeopleSearchParams() : SearchParams() {

    companion object {
        /**
         * Marks "no relation filter". isEmpty and describe compare relation to it by identity, not
         * by equals.
         */
        private val DEFAULT_RELATION: VkRelation = VkRelation.none

        @JvmField
        val CREATOR: Serializer.Creator<VkPeopleSearchParams> =
            object : Serializer.Creator<VkPeopleSearchParams> {
                override fun createFromSerializer(s: Serializer): VkPeopleSearchParams {
                    return VkPeopleSearchParams()
                }

                override fun newArray(size: Int): Array<VkPeopleSearchParams?> {
                    return arrayOfNulls(size)
                }
            }


        fun getDefaultRelation(): VkRelation {
            return DEFAULT_RELATION
        }
    }

    /**
     * Zero means any sex. describe treats 1 as male and 2 as female, and any other value adds no
     * segment.
     */
    var sex: Int = 0
    /**
     * Lower age bound, where 0 means unset. describe shows each bound on its own when the other
     * one is 0.
     */
    var ageFrom: Int = 0
    var ageTo: Int = 0
    var relation: VkRelation = DEFAULT_RELATION

    override val isEmpty: Boolean
        get() = super.isEmpty && sex == 0 && ageFrom == 0 && ageTo == 0 && relation === DEFAULT_RELATION

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires an exact class match, so a subclass instance never equals this one, even
        // with the same fields.
        if (other?.javaClass != VkPeopleSearchParams::class.java) return false
        if (!super.equals(other)) return false

        other as VkPeopleSearchParams

        return when {
            sex != other.sex -> false
            ageFrom != other.ageFrom -> false
            ageTo != other.ageTo -> false
            else -> relation == other.relation
        }
    }

    /**
     * Mixes in the same four fields that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + sex
        result = 31 * result + ageFrom
        result = 31 * result + ageTo
        result = 31 * result + relation.hashCode()
        return result
    }

    /**
     * Besides the base reset, this also puts all four people filters back to their defaults.
     */
    override fun clearCity() {
        super.clearCity()
        sex = 0
        ageFrom = 0
        ageTo = 0
        relation = DEFAULT_RELATION
    }

    override fun <T : SearchParams> copyFrom(sp: T) {
        super.copyFrom(sp)
        // The cast runs after the base copy, so an argument of another SearchParams type throws
        // with the base fields already overwritten.
        sp as VkPeopleSearchParams
        this.sex = sp.sex
        this.ageFrom = sp.ageFrom
        this.ageTo = sp.ageTo
        this.relation = sp.relation
    }

    /**
     * Returns a separate instance filled through copyFrom. The relation value is assigned by
     * reference, not duplicated.
     */
    fun copy(): VkPeopleSearchParams {
        val copy = VkPeopleSearchParams()
        copy.copyFrom(this)
        return copy
    }

    // Builds a readable summary of the active filters, or null when none are set.
    fun describe(context: Context): String? {
        if (isEmpty) return null
        val builder: SearchParams.ListBuilder = SearchParams.ListBuilder()
        appendCityTitle(builder)

        if (sex == 2) {
            builder.appendSegment(context.getString(SearchStrings.sexFemale))
        } else if (sex == 1) {
            builder.appendSegment(context.getString(SearchStrings.sexMale))
        }

        val ageFromText = context.getString(SearchStrings.ageFrom)
        val ageToText = context.getString(SearchStrings.ageTo)
        // With ageFrom 18 and ageTo 25, this yields one segment: the from-label, 18, the to-label,
        // 25. When only one bound is set, the segment shows just that side.
        if (ageFrom != 0 && ageTo != 0) {
            builder.appendSegment("$ageFromText $ageFrom $ageToText $ageTo")
        } else if (ageFrom != 0) {
            builder.appendSegment("$ageFromText $ageFrom")
        } else if (ageTo != 0) {
            builder.appendSegment("$ageToText $ageTo")
        }

        if (relation !== DEFAULT_RELATION) {
            // The flag is passed to getName so the relation label can follow the chosen sex. Only
            // sex 2 counts as female.
            val isFemale = sex == 2
            builder.appendSegment(
                relation.getName(
                    context,
                    if (isFemale) true else false
                )
            )
        }
        return builder.toString()
    }
}
