/*
 * Supplies a UsersService whose methods keep no state and only forward to
 * UsersService.UsersServiceDefaults, passing the instance itself as the service argument.
 * usersSearch hands its forty arguments positionally to buildUsersSearch, and getUsers hands its
 * arguments to getFullUsers.
 */
package com.vk.superapp.api.generated.users

import app.api.requests.ApiRequest
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersSearchFiltersDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersSearchSexDto
import com.vk.api.generated.users.dto.UsersSearchSortDto
import com.vk.api.generated.users.dto.UsersSearchStatusDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId

/**
 * The single entry point for obtaining a UsersService in this package.
 */
object UsersServiceFactory {

    /**
     * Each call evaluates a fresh object expression and so returns a new instance. The instances
     * share no fields, because the logic lives in the defaults object.
     */
    fun create(): UsersService = object : UsersService {

        // The override does not restate the null defaults, because Kotlin takes them from the
        // interface declaration. The positional arguments must match buildUsersSearch's parameter
        // order exactly. Many neighbours share a type, such as city and cityId, so swapping two of
        // them would still compile but send values under the wrong keys.
        override fun usersSearch(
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
        ): ApiRequest<UsersSearchResponseDto> = UsersService.UsersServiceDefaults.buildUsersSearch(
            this,
            q,
            sort,
            offset,
            count,
            fields,
            city,
            cityId,
            country,
            countryId,
            hometown,
            universityCountry,
            university,
            universityYear,
            universityFaculty,
            universityChair,
            sex,
            status,
            ageFrom,
            ageTo,
            birthDay,
            birthMonth,
            birthYear,
            online,
            hasPhoto,
            schoolCountry,
            schoolCity,
            schoolClass,
            school,
            schoolYear,
            religion,
            company,
            position,
            groupId,
            fromList,
            screenRef,
            searchQueryUuid,
            fromGroupId,
            friendlistUserId,
            searchByLink,
            filters
        )

        // getUsers overrides a member that UsersService itself does not declare, so it comes from
        // BaseUsersService. It passes through getFullUsers, which forwards again to the base
        // defaults, so two delegation hops separate it from the real builder.
        override fun getUsers(
            userIds: List<UserId>?,
            otherUserIds: List<UserId>?,
            fields: List<UsersFieldsDto>?,
            ref: String?,
            nameCases: List<String>?,
            userId: UserId?,
        ): ApiRequest<List<UsersUserFullDto>> = UsersService.UsersServiceDefaults
            .getFullUsers(this, userIds, otherUserIds, fields, ref, nameCases, userId)
    }
}
