/*
 * Collects subclass serializers for one base class and later writes them as polymorphic
 * registrations into a kotlinx SerializersModuleBuilder. Callers call addSubclass any number of
 * times, then installInto, which replays the stored pairs in insertion order after the optional
 * base registration.
 */
package app.serialization3

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleBuilder

class PolymorphicModuleBuilder<Base : Any>(
    private val baseClass: KClass<Base>,
    private val baseSerializer: KSerializer<Base>? = null
) {

    // Used to collect subclass registrations
    private val subclasses = mutableListOf<Pair<KClass<out Base>, KSerializer<out Base>>>()
    private var defaultSerializerProvider: ((Base) -> SerializationStrategy<Base>)? = null
    private var defaultDeserializerProvider: ((String?) -> DeserializationStrategy<Base>)? = null

    fun <T : Base> addSubclass(
        subclass: KClass<T>,
        serializer: KSerializer<T>
    ) {
        // Duplicates are not filtered here, so a subclass added twice is passed to the builder
        // twice.
        subclasses.add(subclass to serializer)
    }

    fun installInto(builder: SerializersModuleBuilder) {
        // Register base if provided
        if (baseSerializer != null) {
            // Registers the base class itself as a concrete subtype, so objects whose runtime
            // class is exactly Base can be encoded polymorphically.
            builder.polymorphic(baseClass, baseClass, baseSerializer)
        }

        // The casts widen each pair to Base for the builder call; addSubclass paired every
        // serializer with its own class, which keeps each pair consistent.
        subclasses.forEach { (subclass, serializer) ->
            builder.polymorphic(
                baseClass,
                subclass as KClass<Base>,
                serializer as KSerializer<Base>
            )
        }

        // Register default serializer for the base class
        defaultSerializerProvider?.let { provider ->
            builder.polymorphicDefaultSerializer(baseClass, provider)
        }

        // Register default deserializer for the base class
        defaultDeserializerProvider?.let { provider ->
            builder.polymorphicDefaultDeserializer(baseClass, provider)
        }
    }
}
