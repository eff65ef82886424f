package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * A screen that names the stat event screen it reports.
 */
interface EventScreenProvider {
    fun getEventScreen(): SchemeStatSak.EventScreen
}
