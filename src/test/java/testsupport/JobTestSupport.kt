package testsupport

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory

/**
 * Off, so that exceptions crossing coroutines are not "recovered": recovery probes android.os.Build outside
 * Robolectric, and the failed class initialisation then breaks later Robolectric tests in the same JVM.
 */
private val noStackTraceRecovery: String? = System.setProperty("kotlinx.coroutines.stacktrace.recovery", "false")

/**
 * Runs [block] against a fresh local server that answers with [replies] (Int = status code, String = JSON body).
 * Each answer waits 50 ms, so a suspend call has suspended before it returns: a Result that Retrofit hands back
 * without suspending reaches Kotlin's caller still boxed, and the caller's cast then fails.
 */
fun serverTest(vararg replies: Any, block: suspend MockWebServer.() -> Unit) = runBlocking {
    MockWebServer().use { server ->
        replies.forEach {
            val reply = if (it is Int) MockResponse().setResponseCode(it) else MockResponse().setBody(it as String)
            server.enqueue(reply.setHeadersDelay(50, TimeUnit.MILLISECONDS))
        }
        server.block()
    }
}

/** A Retrofit on the local server, set up like the app's ApiModule builders (Result adapter, scalars, Gson or JSON). */
fun MockWebServer.retrofit(gson: Boolean = false, path: String = "/"): Retrofit = Retrofit.Builder().baseUrl(url(path))
    .addCallAdapterFactory(ResultCallAdapterFactory.create())
    .addConverterFactory(ScalarsConverterFactory.create())
    .addConverterFactory(if (gson) GsonConverterFactory.create() else Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
    .build()

val RecordedRequest.line get() = "$method $path"

/** An interface instance whose members answer [answer] (name, arguments), else false / 0 / null. */
inline fun <reified T> stub(crossinline answer: (String, Array<out Any?>?) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
        answer(m.name, a) ?: when (m.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    } as T
