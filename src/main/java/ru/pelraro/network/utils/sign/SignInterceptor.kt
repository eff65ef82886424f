/*
 * Acts as an OkHttp interceptor that adds an MD5 signature field to form-encoded POST requests
 * before they proceed down the chain. It copies every form field into a list and has
 * PostParamsUriSigner compute the signature over them with an empty URI. It then appends the
 * result as one more form field and rebuilds the request with that body. Other methods and
 * non-form bodies pass through unchanged.
 */
package ru.pelraro.network.utils.sign

import android.net.Uri
import app.http.extensions.toBuilder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.apache.http.NameValuePair
import ru.pelraro.network.utils.pair.ParamNameValuePair
import java.io.IOException

class SignInterceptor : Interceptor {

    @Suppress("unused")
    constructor()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = signPostBody(chain.request())
        return chain.proceed(request)
    }

    private fun signPostBody(request: Request): Request {
        return if (request.method == "POST") {
            // Only a FormBody is signed. Multipart, other bodies or a missing body return the
            // request as is.
            val body = (request.body as? FormBody) ?: return request
            val params = arrayListOf<NameValuePair>()
            run {
                var i = 0
                val l = body.size
                while (i < l) {
                    val name = body.name(i)
                    val value = body.value(i)
                    params.add(ParamNameValuePair(name, value))
                    i++
                }
            }
            // Uri.EMPTY has no query parameters, so the signature covers the form fields alone.
            val uri: Uri = Uri.EMPTY
            val sign = PostParamsUriSigner(uri, params).sign()
            // The signature field is added after signing, so it is not part of its own hash.
            val formBody = body.toBuilder().add(SIGNAGURE, sign).build()
            request.newBuilder().post(formBody).build()
        } else {
            request
        }
    }

    companion object {

        private const val SIGNAGURE = "md5_post_signature"
    }
}
