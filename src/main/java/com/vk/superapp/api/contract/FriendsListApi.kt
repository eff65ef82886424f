package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.user.WebUserShortInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Results are paged by offset and count, each page emitted as one list.
 */
interface FriendsListApi {

    /**
     * Provide the friend list to appropriate app.
     *
     * @param offset The offset from which the friends list should be fetched.
     * @param count The number of friends to fetch.
     */
    fun getFriendsList(
        offset: Int,
        count: Int
    ): Observable<List<WebUserShortInfo>>
}
