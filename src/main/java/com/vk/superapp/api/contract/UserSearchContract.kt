/*
 * Looks up users' short info with or without an app id, fetches raw user JSON, and searches users
 * with filters and paging, all as Observables.
 */
package com.vk.superapp.api.contract

import share.SearchResult2

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.core.api.models.VkGender

import io.reactivex.rxjava3.core.Observable

import org.json.JSONObject

interface UserSearchContract {
    fun getUsersShortInfo(appId: Long, userIds: List<UserId>): Observable<List<WebUserShortInfo>>
    /**
     * Takes plain Long ids and answers with a raw JSONObject, while the short-info lookups take
     * UserId values and return WebUserShortInfo lists.
     */
    fun getUsersInfoJson(appId: Long, userIds: List<Long>): Observable<JSONObject>
    fun getUsersShortInfoById(userIds: List<UserId>): Observable<List<WebUserShortInfo>>
    fun searchUsers(accessToken: String, query: String, limit: Int, offset: Int, countryId: Int, cityId: Int, gender: VkGender, ageFrom: Int, ageTo: Int, relationsStatus: VkRelation, screenRef: String): Observable<SearchResult2<WebUserShortInfo>>
}
