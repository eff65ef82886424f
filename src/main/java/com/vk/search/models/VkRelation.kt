package com.vk.search.models

import android.content.Context
import com.vk.search.SearchStrings

/**
 * A relationship status to search people by, with its id in the VK API; [none] (0) is no status
 * chosen.
 */
enum class VkRelation(
    val id: Int,
    private val maleNameRes: Int,
    private val femaleNameRes: Int
) {
    none(0, SearchStrings.relationNone, SearchStrings.relationNone),
    single(1, SearchStrings.relationSingleMale, SearchStrings.relationSingleFemale),
    dating(2, SearchStrings.relationDatingMale, SearchStrings.relationDatingFemale),
    engaged(3, SearchStrings.relationEngagedMale, SearchStrings.relationEngagedFemale),
    married(4, SearchStrings.relationMarriedMale, SearchStrings.relationMarriedFemale),
    complicated(5, SearchStrings.relationComplicatedMale, SearchStrings.relationComplicatedFemale),
    searching(6, SearchStrings.relationSearchingMale, SearchStrings.relationSearchingFemale),
    inLove(7, SearchStrings.relationInLoveMale, SearchStrings.relationInLoveFemale),
    civilUnion(8, SearchStrings.relationCivilUnionMale, SearchStrings.relationCivilUnionFemale);

    /** The status as it reads for a man, or for a woman when [female] is true. */
    fun getName(context: Context, female: Boolean): String =
        context.getString(if (female) femaleNameRes else maleNameRes)
}
