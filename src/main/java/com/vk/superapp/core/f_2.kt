package com.vk.superapp.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Kit settings the host hands to SuperappKitConfig.Builder under their short names: a set of debug
 * switches and values ([h_2]), the ids of the host's own apps ([d_2]) and the provider of the
 * service group map ([k_2]).
 */
class f_2 private constructor() {

    /** Debug switches and values, kept as given. */
    class h_2(
        val a: Boolean,
        val b: Any?,
        val c: Any?,
        val d: Any?,
        val e: Any?,
        val f: Any?,
        val g: Boolean,
        val h: Any?,
        val i: Long,
        val j: Int,
        val k: Boolean,
        val l: Boolean,
        val m: Boolean,
        val n: Any?,
        val o: Boolean,
        val p: Any?,
        val q: Any?
    )

    /** The ids of the host's own apps. */
    class d_2(val ids: Set<Int>)

    /** Supplies the service group map: key/value pairs describing the host's service group. */
    interface k_2 : SuperappConfig.ServiceGroupMapProvider {
        fun a(): ConcurrentHashMap<String, String>
    }
}
