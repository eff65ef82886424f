package ru.pelraro.cloud.communications.messaging

/**
 * Retrofit service of the communication messages (built by RemoteMessageSource). Its two calls,
 * schedule() and delete(DeleteMessageRequest), are left out: the tree names no endpoint for them.
 */
internal interface MessagesApi
