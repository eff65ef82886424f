/*
 * Gives three availability states the codes 0 to 2 and puts a state's code, as text, into a
 * registration field item.
 */
package com.vk.method.selector.impl

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

enum class TypeAvailability(private val code: Int) {
    GONE(0),
    ENABLED(1),
    DISABLED(2);

    fun toFieldItem(name: RegistrationFieldItem.Name) = RegistrationFieldItem(
        name,
        "",
        "",
        code.toString()
    )
}
