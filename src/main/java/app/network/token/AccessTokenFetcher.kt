/*
 * Posts an access token as a form field to a URL through OkHttp and emits the raw response bytes
 * as a single-item Observable. fetch() only builds the stream. The blocking request runs on the io
 * scheduler upon subscription, and the result or error arrives on the Android main thread.
 */
package app.network.token

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class AccessTokenFetcher(
    private val okhttpClientProvider: () -> OkHttpClient,
) {

    /**
     * Отправляет токен POST-запросом на url и возвращает тело ответа;
     * результат доставляется в главный поток.
     */
    fun fetch(url: String, token: String): Observable<ByteArray> {
        // fromCallable defers the request until subscription and turns any thrown exception,
        // including one from a null body, into onError.
        return Observable.fromCallable {
            fetchBody(token, url, this)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchBody(token: String, url: String, accessTokenFetcher: AccessTokenFetcher): ByteArray {
        var body: ResponseBody? = null
        try {
            val formBody: FormBody = FormBody.Builder()
                .add("access_token", token)
                .build()

            val request = Request.Builder().url(url).post(formBody).build()

            body = accessTokenFetcher
                .okhttpClientProvider()
                .newCall(request)
                .execute()
                .body!!

            return body.bytes()
        } finally {
            // Closes the body even if reading fails. It stays null, and nothing is closed, when
            // the call throws before it is assigned.
            body?.close()
        }
    }
}
