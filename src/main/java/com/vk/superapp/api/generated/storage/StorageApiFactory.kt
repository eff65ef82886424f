package com.vk.superapp.api.generated.storage

import api.groups.ApiErrorParser
import app.api.requests.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.storage.dto.StorageValueDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import java.lang.reflect.Type

/**
 * The key-value storage of an app: storage.getKeys, storage.get and storage.set. Null arguments are
 * left out.
 */
interface StorageApi {
    fun getRange(userId: UserId? = null, appId: Int? = null, offset: Int? = null, count: Int? = null): ApiRequest<List<String>> =
        ApiRequest("storage.getKeys", { parse<List<String>>(it, listOf(String::class.java)) }, ApiErrorParser()).apply {
            userId?.let { putUserIdParam("user_id", it) }
            appId?.let { putIntParam("app_id", it, min = 0) }
            offset?.let { putIntParam("offset", it, min = 0) }
            count?.let { putIntParam("count", it, min = 0, max = 1000) }
        }

    fun getValues(key: String? = null, keys: List<String>? = null, userId: UserId? = null, appId: Int? = null): ApiRequest<List<StorageValueDto>> =
        ApiRequest("storage.get", { parse<List<StorageValueDto>>(it, listOf(StorageValueDto::class.java)) }, ApiErrorParser()).apply {
            key?.let { putStringParam("key", it, maxLength = 100) }
            keys?.let { putStringListParam("keys", it) }
            userId?.let { putUserIdParam("user_id", it) }
            appId?.let { putIntParam("app_id", it, min = 0) }
        }

    fun setValue(key: String, value: String? = null, userId: UserId? = null, appId: Int? = null): ApiRequest<BaseOkResponseDto> =
        ApiRequest("storage.set", { parse<BaseOkResponseDto>(it, emptyList()) }, ApiErrorParser()).apply {
            putStringParam("key", key, maxLength = 100)
            value?.let { putStringParam("value", it) }
            userId?.let { putUserIdParam("user_id", it) }
            appId?.let { putIntParam("app_id", it, min = 0) }
        }

    /** Unwraps "response"; [listOf] names the item type of a list answer, empty means an OK answer. */
    private fun <T> parse(reader: JsonReader, listOf: List<Type>): T {
        val inner: Type = if (listOf.isEmpty()) BaseOkResponseDto::class.java else TypeToken.getParameterized(List::class.java, listOf[0]).type
        val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, inner).type
        return GsonHolder.gson.fromJson<SingleRootResponseDto<T>>(reader, type).response
    }
}

object StorageApiFactory {
    @JvmStatic
    fun create(): StorageApi = object : StorageApi {}
}
