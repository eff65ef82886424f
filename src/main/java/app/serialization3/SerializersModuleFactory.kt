/*
 * Returns whatever SerializersModuleHolder.module() yields, giving callers one place to obtain the
 * module.
 */
package app.serialization3

import kotlinx.serialization.modules.SerializersModule

object SerializersModuleFactory {
    fun createModule(): SerializersModule = SerializersModuleHolder.module()
}
