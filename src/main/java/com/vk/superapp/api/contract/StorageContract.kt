/*
 * Reads an app's stored values, either by offset and count or by a key list, as a JSONArray, and
 * writes one key, reporting a Boolean.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable

import org.json.JSONArray

interface StorageContract {
    fun getStorageRange(appId: Long, offset: Int, count: Int): Observable<JSONArray>
    fun getStorageValues(keys: Array<String>, appId: Long): Observable<JSONArray>
    fun setStorageValue(key: String, value: String, appId: Long): Observable<Boolean>
}
