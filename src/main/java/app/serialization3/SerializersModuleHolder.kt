package app.serialization3

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * Supplies the serializers module; nothing is registered in it.
 */
object SerializersModuleHolder {
    fun module(): SerializersModule = EmptySerializersModule()
}
