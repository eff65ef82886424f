package com.vk.superapp.api.internal

/** An API call made on behalf of a mini app. */
abstract class WebApiRequest<T>(method: String) : ApiRequest<T>(method)
