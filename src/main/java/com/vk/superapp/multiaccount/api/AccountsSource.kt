/*
 * Loads a user's accounts as an Observable stream of untyped lists.
 */
package com.vk.superapp.multiaccount.api

import com.vk.dto.common.id.UserId

import io.reactivex.rxjava3.core.Observable

public fun interface AccountsSource {

    public fun loadAccounts(userId: UserId): Observable<List<Any>>
}
