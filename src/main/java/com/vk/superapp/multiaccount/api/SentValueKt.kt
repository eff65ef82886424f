package com.vk.superapp.multiaccount.api

/** Returns the stored id data once it has been sent, otherwise the empty value. */
fun SentValue.sentValue(): MultiAccountIdData = if (value.sent) value else MultiAccountIdData.empty
