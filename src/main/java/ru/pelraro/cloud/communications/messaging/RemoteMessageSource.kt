/*
 * Fetches scheduled messages from the server and deletes them, through a Retrofit service built
 * anew on each call. getApi combines the app's HTTP client, the configured API URL and a Gson copy
 * with two custom deserializers. Condition arrays become a condition object via ConditionBuilder,
 * and payload objects are kept as raw JSON text. getMessages unwraps the message list from the
 * response, and deleteMessage sends the id in a request body.
 */
package ru.pelraro.cloud.communications.messaging

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import config.ServerConfig
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.pelraro.cloud.communications.messaging.context.CombinedCondition
import ru.pelraro.cloud.communications.messaging.context.ConditionBuilder
import ru.pelraro.cloud.communications.messaging.context.ConditionContext
import ru.pelraro.cloud.communications.messaging.context.ReduceOperation
import ru.pelraro.cloud.data.api.retrofit.RetrofitConverters
import ru.pelraro.cloud.net.base.CloudHttpClient
import serialization.GsonHolder

object RemoteMessageSource {

    private val messageJson = """{
  "type": "photo_grid",
  "header": {
    "en": "Мы сохраним все ваши фото в облаке на 2 недели бесплатно"
  },
  "subtitle": {
    "en": "Но воспоминаний много и бесплатного места не хватит.  Давай решим, как мы будем хранить воспоминания дальше?"
  },
  "tariffsBtn": {
    "en": "Посмотреть тарифы"
  },
  "continueBtn": {
    "en": "Продолжить"
  },
  "tariffScreen": {
    "type": "tariff_screen",
    "header": {
      "en": "Мы сохраним все ваши фото в облаке на 2 недели бесплатно"
    },
    "subtitle": {
      "en": "Но воспоминаний много и бесплатного места не хватит.  Давай решим, как мы будем хранить воспоминания дальше?"
    },
    "need_free_tariff": false,
    "canSkip": true,
    "skipBtn": {
      "en": "Решу позже"
    }
  }
}"""

    /**
     * The returned Single emits only the response's schedule list; other response fields are
     * dropped.
     */
    fun getMessages(context: Context): io.reactivex.Single<List<Message>>{
        return getApi(context)
                        .schedule()
                        .map { it.schedule }
    }

    fun deleteMessage(context: Context, id: String): io.reactivex.Completable {
        return getApi(context).delete(DeleteMessageRequest(id))
    }

    /**
     * Nothing is cached, so each request builds a new Gson and Retrofit service.
     */
    private fun getApi(context: Context) : MessagesApi {
        val client = CloudHttpClient.getClient(context)
        val url = ServerConfig.getInstance().getApiUrl()

        // newBuilder starts from the shared Gson settings, so registering these adapters leaves
        // the shared instance unchanged.
        val gson = GsonHolder.gson().newBuilder()
                .registerTypeAdapter(ConditionContext::class.java, object : JsonDeserializer<ConditionContext> {
                    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ConditionContext {
                        // Expects an array of string arrays: [["a","b"],["c"]] becomes
                        // listOf(listOf("a","b"), listOf("c")) for ConditionBuilder. A null or
                        // non-array value yields an empty Or condition instead.
                        return if (json != null && json.isJsonArray){
                            val array = json.asJsonArray
                            val data =  (0 until array.size()).map {
                                // An inner element that is not an array, or an entry that is not a
                                // primitive, makes Gson throw here, and the whole response fails
                                // to parse.
                                array[it].asJsonArray.map { it.asString }
                            }

                            ConditionBuilder().build(data)
                        } else {
                            CombinedCondition(data = listOf(), reducer = ReduceOperation.Or)
                        }
                    }
                })
                .registerTypeAdapter(Payload::class.java, object : JsonDeserializer<Payload> {
                    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Payload {
                        // Only JSON objects are accepted as a payload; arrays, primitives and null
                        // are rejected.
                        if (json == null || !json.isJsonObject){
                            throw IllegalArgumentException("can't parse ${json?.asString} as Payload")
                        }

                        // The object is not mapped to fields but stored as its JSON text.
                        return Payload(json = json.toString())
                    }
                })
                .create()


        return createService(MessagesApi::class.java, url, client, gson)
    }

    /**
     * Retrofit consults converter factories in the order they were added, so the Gson converter is
     * asked before RetrofitConverters.
     */
    fun <T> createService(service: Class<T>, url: String, client : OkHttpClient, gson: Gson): T =
            Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(RetrofitConverters.create())
                    .client(client)
                    .build()
                    .create(service)
}
