package ru.pelraro.cloud.data.api.retrofit

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit services with RxJava 2 call adapters and Gson bodies.
 */
object RetrofitFactory {

    fun <T> createService(service: Class<T>, baseUrl: String, client: OkHttpClient, gson: Gson): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(service)
}
