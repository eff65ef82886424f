/*
 * Checks, grants and revokes an app's access by Long id, and each call answers with an Observable
 * of Boolean.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable

interface AppAccessService {
    fun checkAppAccess(appId: Long): Observable<Boolean>
    fun grantAppAccess(appId: Long): Observable<Boolean>
    fun revokeAppAccess(appId: Long): Observable<Boolean>
}
