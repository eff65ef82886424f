package com.vk.superapp.core.extensions

import android.content.Context
import vkconfig.R

/** The VK app (client) id this build is registered under, as the app's resources hold it. */
fun Context.readAppId(): Int = resources.getInteger(R.integer.vk_client_id)
