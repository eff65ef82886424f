/*
 * Declares group membership checks, joining, app group events and group info lookups, each
 * returning an Observable.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import io.reactivex.rxjava3.core.Observable

interface GroupsApi {
    fun isGroupMember(groupId: Long): Observable<Boolean>

    /**
     * Only groupId is required; unsure defaults to false, and refer and inviteCode default to
     * null.
     */
    fun sendGroupsJoin(
        groupId: Long,
        unsure: Boolean = false,
        refer: String? = null,
        inviteCode: String? = null,
    ): Observable<Boolean>

    fun sendAppGroupEvent(appId: Long, groupId: Long, payload: String, time: Long): Observable<Boolean>

    fun getGroup(groupId: Long): Observable<WebGroup>

    fun getGroupShortInfo(groupId: Long): Observable<WebGroupShortInfo>
}
