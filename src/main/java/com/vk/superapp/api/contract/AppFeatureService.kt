/*
 * Sets a named flag on an app or fetches its AppPermissions, each as an Observable keyed by app
 * id.
 */
package com.vk.superapp.api.contract

import webapp.model.AppPermissions

import io.reactivex.rxjava3.core.Observable

interface AppFeatureService {
    fun setAppFlag(appId: Long, name: String): Observable<Boolean>
    fun getAppMetadata(appId: Long): Observable<AppPermissions>
}
