/*
 * Lets a value turn itself into a registration field item for stats.
 */
package com.vk.auth.verification.base.stats

import com.vk.stat.sak.scheme.SchemeStatSak

interface RegistrationFieldSource {
    fun toRegistrationFieldItem(): SchemeStatSak.RegistrationFieldItem
}
