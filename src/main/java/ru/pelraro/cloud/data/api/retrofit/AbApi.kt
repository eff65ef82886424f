package ru.pelraro.cloud.data.api.retrofit

import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * The experiments snapshot of a user (JSON of key to ABParam); the tree names no path for it and nothing
 * provides it.
 */
interface AbApi {
    fun getAb(email: String): Single<ResponseBody>
}
