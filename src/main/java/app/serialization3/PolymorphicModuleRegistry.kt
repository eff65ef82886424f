/*
 * Declares the registration operations a serializers module is assembled from: contextual
 * serializers, possibly built from a list of serializers, polymorphic subclasses, and default
 * strategies for a base class. Only registerSerializer has a body, and it delegates to
 * registerSerializerProvider.
 */
package app.serialization3

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

interface PolymorphicModuleRegistry {
    fun <T : Any> registerSerializerProvider(
        kClass: KClass<T>,
        provider: (List<KSerializer<*>>) -> KSerializer<*>
    )

    /**
     * Wraps the fixed serializer in a provider that ignores its list argument, so plain and
     * provider-based registrations share one path.
     */
    fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: KSerializer<T>): Unit =
        registerSerializerProvider<T>(kClass) { serializer }

    fun <Base : Any, Sub : Base> registerSubclass(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    )

    fun <Base : Any> registerDefaultSerializer(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (Base) -> SerializationStrategy<Base>
    )

    /**
     * The provider receives a nullable string, so it must handle null as well as any unrecognised
     * value.
     */
    fun <Base : Any> registerDefaultDeserializer(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (String?) -> DeserializationStrategy<Base>
    )
}
