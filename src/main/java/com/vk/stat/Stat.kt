package com.vk.stat

import android.content.Context
import app.stat.pipeline.EventFilter
import app.stat.pipeline.Platform
import com.vk.dto.common.id.UserId
import social.auth.events.EventSender

/**
 * The auth library's statistics: the settings it starts with and the filter its events pass.
 * Nothing is sent from here.
 */
class Stat {

    @Volatile
    var config: Config? = null
        private set

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var userIdProvider: (() -> UserId)? = null

    @Volatile
    var eventFilter: EventFilter? = null
        private set

    fun init(context: Context, config: Config, userIdProvider: () -> UserId) {
        this.appContext = context.applicationContext ?: context
        this.config = config
        this.userIdProvider = userIdProvider
    }

    fun setEventFilter(filter: EventFilter) {
        eventFilter = filter
    }

    /** The sender, the products the events are for, who is signed in, the upload settings and the error sink. */
    class Config(
        val sender: EventSender,
        val products: List<Platform>,
        val isUserAuthorized: () -> Boolean,
        val uploadSettings: Any?,
        val onError: (Throwable) -> Unit,
    ) {
        var isLoggingEnabled: Boolean = false
            private set

        fun enableLogging() {
            isLoggingEnabled = true
        }
    }
}
