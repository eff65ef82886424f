package com.vk.stat

/** The one [Stat] of the process. */
object StatHolder {

    private val stat = Stat()

    fun get(): Stat = stat
}
