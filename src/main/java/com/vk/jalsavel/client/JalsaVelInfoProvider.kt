package com.vk.jalsavel.client

import io.reactivex.rxjava3.core.Completable

/** A [JalsaVelInfoSource] in front of another one, which may keep what it received. */
interface JalsaVelInfoProvider : JalsaVelInfoSource {

    val original: JalsaVelInfoSource

    val isCacheAvailable: Boolean get() = false

    fun clearCache()

    companion object {
        /** Warms the providers registered here ahead of a sign-in; none are, so it completes at once. */
        fun warmUpProviders(): Completable = Completable.complete()
    }
}
