package com.vk.superapp.api.internal.oauthrequests

/**
 * A response came back without the data the request needs.
 */
class EmptyDataException(message: String) : Exception(message)
