package http

import okhttp3.Response
import ru.pelraro.id.core.HttpException

/** Throws [HttpException] for a response that is not a 2xx one (a redirect included). */
fun checkResponse(response: Response) {
    if (response.isSuccessful) return
    throw HttpException(
        response.code, response.message, response.body?.string(),
        response.request.url.host, response.request.url.encodedPath
    )
}
