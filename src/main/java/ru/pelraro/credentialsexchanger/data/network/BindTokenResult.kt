/*
 * Success result carrying the token returned by the bind init request.
 */
package ru.pelraro.credentialsexchanger.data.network

class BindTokenResult(val bindToken: String) : ApiResult.ApiSuccess()
