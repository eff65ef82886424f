/*
 * Calls the storage API for one app, narrowing appId to Int and leaving one argument null on each
 * call. Reads return the raw JSON's response array, and the write compares its typed reply with
 * OK.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.generated.storage.StorageApiFactory
import com.vk.superapp.api.internal.extensions.toJsonRequest
import com.vk.superapp.api.internal.extensions.toTypedRequest

import io.reactivex.rxjava3.core.Observable

import org.json.JSONArray

class StorageContractImpl : StorageContract {
    /**
     * getJSONArray throws if response is missing or is not an array, and inside map that becomes
     * an error on the Observable. offset and count pass through as given.
     */
    override fun getStorageRange(appId: Long, offset: Int, count: Int): Observable<JSONArray> =
        (
            StorageApiFactory.create().getRange(
                null,
                appId = appId.toInt(),
                offset = offset,
                count = count,
            )
        ).toJsonRequest().toObservable()
            .map { json -> json.getJSONArray("response") }

    /**
     * The keys array is copied into a List for the API call.
     */
    override fun getStorageValues(keys: Array<String>, appId: Long): Observable<JSONArray> =
        (
            StorageApiFactory.create().getValues(
                null,
                keys = keys.toList(),
                null,
                appId = appId.toInt(),
            )
        ).toJsonRequest().toObservable()
            .map { json -> json.getJSONArray("response") }

    /**
     * Emits true only for BaseOkResponseDto.OK, and it goes through toTypedRequest, not
     * toJsonRequest like the reads.
     */
    override fun setStorageValue(key: String, value: String, appId: Long): Observable<Boolean> =
        (
            StorageApiFactory.create().setValue(
                key = key,
                value = value,
                null,
                appId = appId.toInt(),
            )
        ).toTypedRequest().toObservable()
            .map { dto -> dto == BaseOkResponseDto.OK }
}
