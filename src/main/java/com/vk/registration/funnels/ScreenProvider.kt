/*
 * Declares a contract for objects that report their funnel screen, which may be null.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

interface ScreenProvider {
    fun getScreen(): EventScreen?
}
