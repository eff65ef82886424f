/*
 * Summarises visited countries, with zero and empty-list defaults for an empty result.
 */
package ru.pelraro.cloud.models.geo

import ru.pelraro.cloud.models.faces.BaseInfo

class VisitedCountryContainer(
    val totalCountCountries: Int = 0,
    val visitedCountries: List<VisitedCountry> = emptyList(),
    val countPhotos: Long = 0,
    val countYears: Int = 0
) : BaseInfo()
{

    /**
     * Counts the list itself, apart from totalCountCountries.
     */
    val countVisitedCountry: Int
        get() {
            return visitedCountries.size
        }
}
