package app.network.response

import app.error.ErrorModel
import app.response.ResponseMeta

/**
 * Common part of the payment responses: the response meta and the error, when the server sent one.
 */
interface BaseResponse {
    val meta: ResponseMeta?
    val error: ErrorModel?
}
