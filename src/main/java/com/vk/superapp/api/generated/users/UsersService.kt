/*
 * Declares the users.search request and builds it. Every search option is a nullable argument that
 * defaults to null in the interface. UsersServiceDefaults turns the non-null ones into parameters
 * of a request named "users.search" and parses the reply out of a single-root JSON wrapper. Enum
 * arguments are sent as their value field, and lists of enums as lists of those values.
 * getFullUsers adds no logic of its own and hands its arguments to the base service's defaults.
 */
package com.vk.superapp.api.generated.users

import app.api.requests.ApiRequest
import api.groups.ApiErrorParser
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersSearchFiltersDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchSortDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import app.api.requests.ApiRequest as ApiRequestBuilder
import usersbase.BaseUsersService

/**
 * Implementations must supply usersSearch as well as whatever BaseUsersService declares. The null
 * defaults let callers name only the options they need.
 */
interface UsersService : BaseUsersService {
    /**
     * @method users.search
     */
    fun usersSearch(
        q: String? = null,
        sort: UsersSearchSortDto? = null,
        offset: Int? = null,
        count: Int? = null,
        fields: List<UsersFieldsDto>? = null,
        city: Int? = null,
        cityId: Int? = null,
        country: Int? = null,
        countryId: Int? = null,
        hometown: String? = null,
        universityCountry: Int? = null,
        university: Int? = null,
        universityYear: Int? = null,
        universityFaculty: Int? = null,
        universityChair: Int? = null,
        sex: UsersSearchSexDto? = null,
        status: UsersSearchStatusDto? = null,
        ageFrom: Int? = null,
        ageTo: Int? = null,
        birthDay: Int? = null,
        birthMonth: Int? = null,
        birthYear: Int? = null,
        online: Boolean? = null,
        hasPhoto: Boolean? = null,
        schoolCountry: Int? = null,
        schoolCity: Int? = null,
        schoolClass: Int? = null,
        school: Int? = null,
        schoolYear: Int? = null,
        religion: String? = null,
        company: String? = null,
        position: String? = null,
        groupId: UserId? = null,
        fromList: List<String>? = null,
        screenRef: String? = null,
        searchQueryUuid: String? = null,
        fromGroupId: UserId? = null,
        friendlistUserId: UserId? = null,
        searchByLink: Boolean? = null,
        filters: List<UsersSearchFiltersDto>? = null,
    ): ApiRequest<UsersSearchResponseDto>

    /**
     * Holds the shared request-building logic, so that implementations can delegate to it instead
     * of repeating the parameter mapping.
     */
    object UsersServiceDefaults {

    // Gets the result by reading the whole reply as SingleRootResponseDto<UsersSearchResponseDto>
    // and returning only its response field.
    private fun parseUsersSearchResponse(reader: com.google.gson.stream.JsonReader): UsersSearchResponseDto {
        // The parameterized type token is needed because erasure would drop the inner type
        // argument, and Gson would then not know to build response as UsersSearchResponseDto.
        val type = com.google.gson.reflect.TypeToken.getParameterized(SingleRootResponseDto::class.java, UsersSearchResponseDto::class.java).type
        // Uses the shared Gson instance from GsonHolder, so any type adapters registered there
        // apply to this reply too.
        return GsonHolder.instance.gson.fromJson<SingleRootResponseDto<UsersSearchResponseDto>>(reader, type).response
    }

        // Forwards all seven arguments unchanged and in the same order, so its result is exactly
        // what the base default builds.
        fun getFullUsers(service: UsersService, userIds: List<UserId>?, otherUserIds: List<UserId>?, fields: List<UsersFieldsDto>?, ref: String?, nameCases: List<String>?, userId: UserId?): ApiRequest<List<UsersUserFullDto>> = BaseUsersService.BaseUsersServiceDefaults.getFullUsers(service, userIds, otherUserIds, fields, ref, nameCases, userId)

        /**
         * @method users.search
         */
    fun buildUsersSearch(
        service: UsersService,
        q: String?,
        sort: UsersSearchSortDto?,
        offset: Int?,
        count: Int?,
        fields: List<UsersFieldsDto>?,
        city: Int?,
        cityId: Int?,
        country: Int?,
        countryId: Int?,
        hometown: String?,
        universityCountry: Int?,
        university: Int?,
        universityYear: Int?,
        universityFaculty: Int?,
        universityChair: Int?,
        sex: UsersSearchSexDto?,
        status: UsersSearchStatusDto?,
        ageFrom: Int?,
        ageTo: Int?,
        birthDay: Int?,
        birthMonth: Int?,
        birthYear: Int?,
        online: Boolean?,
        hasPhoto: Boolean?,
        schoolCountry: Int?,
        schoolCity: Int?,
        schoolClass: Int?,
        school: Int?,
        schoolYear: Int?,
        religion: String?,
        company: String?,
        position: String?,
        groupId: UserId?,
        fromList: List<String>?,
        screenRef: String?,
        searchQueryUuid: String?,
        fromGroupId: UserId?,
        friendlistUserId: UserId?,
        searchByLink: Boolean?,
        filters: List<UsersSearchFiltersDto>?,
    ): ApiRequest<UsersSearchResponseDto> = ApiRequestBuilder<UsersSearchResponseDto>("users.search", { parseUsersSearchResponse(it) }, ApiErrorParser()).apply {
                // A null argument leaves its parameter out entirely rather than sending an empty
                // value. For example, q = "ann" adds q=ann, while q = null adds nothing.
                if (q != null) putStringParam("q", q)
                // The sort enum is sent as its integer value, not its name; sex and status below
                // follow the same rule.
                if (sort != null) putIntParam("sort", sort.value)
                // The builder receives a lower bound of 0 along with the offset; most numeric ids
                // below carry the same bound.
                if (offset != null) putIntParam("offset", offset, min = 0)
                // count is the only argument here passed with both a lower bound of 0 and an upper
                // bound of 1000.
                if (count != null) putIntParam("count", count, min = 0, max = 1000)
                // Each field enum is mapped to its string value, so two fields become two strings.
                // An empty list is not null, so it still reaches putStringListParam.
                if (fields != null) putStringListParam("fields", fields.map { it.value })
                if (city != null) putIntParam("city", city, min = 0)
                // city and city_id are independent: when both are given, both parameters are
                // added. The same holds for country and country_id.
                if (cityId != null) putIntParam("city_id", cityId, min = 0)
                if (country != null) putIntParam("country", country, min = 0)
                if (countryId != null) putIntParam("country_id", countryId, min = 0)
                if (hometown != null) putStringParam("hometown", hometown)
                if (universityCountry != null) putIntParam("university_country", universityCountry, min = 0)
                if (university != null) putIntParam("university", university, min = 0)
                if (universityYear != null) putIntParam("university_year", universityYear, min = 0)
                if (universityFaculty != null) putIntParam("university_faculty", universityFaculty, min = 0)
                if (universityChair != null) putIntParam("university_chair", universityChair, min = 0)
                if (sex != null) putIntParam("sex", sex.value)
                if (status != null) putIntParam("status", status.value)
                if (ageFrom != null) putIntParam("age_from", ageFrom, min = 0)
                if (ageTo != null) putIntParam("age_to", ageTo, min = 0)
                if (birthDay != null) putIntParam("birth_day", birthDay, min = 0)
                if (birthMonth != null) putIntParam("birth_month", birthMonth, min = 0)
                // Unlike the other date parts, birthYear is given the range 1900 to 2100 instead
                // of only a minimum of 0.
                if (birthYear != null) putIntParam("birth_year", birthYear, min = 1900, max = 2100)
                if (online != null) putBooleanParam("online", online)
                if (hasPhoto != null) putBooleanParam("has_photo", hasPhoto)
                if (schoolCountry != null) putIntParam("school_country", schoolCountry, min = 0)
                if (schoolCity != null) putIntParam("school_city", schoolCity, min = 0)
                if (schoolClass != null) putIntParam("school_class", schoolClass, min = 0)
                if (school != null) putIntParam("school", school, min = 0)
                if (schoolYear != null) putIntParam("school_year", schoolYear, min = 0)
                if (religion != null) putStringParam("religion", religion)
                if (company != null) putStringParam("company", company)
                if (position != null) putStringParam("position", position)
                // groupId gets a minimum of 0L, whereas fromGroupId below gets no bound and
                // friendlistUserId gets a minimum of 1L.
                if (groupId != null) putUserIdParam("group_id", groupId, min = 0L)
                if (fromList != null) putStringListParam("from_list", fromList)
                if (screenRef != null) putStringParam("screen_ref", screenRef)
                if (searchQueryUuid != null) putStringParam("search_query_uuid", searchQueryUuid)
                if (fromGroupId != null) putUserIdParam("from_group_id", fromGroupId)
                if (friendlistUserId != null) putUserIdParam("friendlist_user_id", friendlistUserId, min = 1L)
                if (searchByLink != null) putBooleanParam("search_by_link", searchByLink)
                // The filter enums are mapped to their values in the same way as fields.
                if (filters != null) putStringListParam("filters", filters.map { it.value })
            }
    }
}
