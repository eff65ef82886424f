package com.vk.jalsavel.client

import com.vk.jalsavel.JalsaVelInfo
import io.reactivex.rxjava3.core.Observable

/** Where the silent sign-in infos of the apps on the device come from. */
interface JalsaVelInfoSource {

    /** How long, in ms, a received info stays usable. */
    val ttl: Long

    fun reset()

    fun getInfoObservable(timeoutMillis: Long): Observable<List<JalsaVelInfo>>

    /** Blocking; waits at most [timeoutMillis]. */
    fun getInfo(timeoutMillis: Long): List<JalsaVelInfo>
}
