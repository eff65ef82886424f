package com.vk.push.core.utils

/** The id of a push: the token it was sent to and the id of its message. */
fun formPushId(token: String, messageId: String): String = "$token:$messageId"
