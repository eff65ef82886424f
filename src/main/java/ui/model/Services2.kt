/*
 * Declares a pluggable handler for metadata extensions: create methods supply extension objects
 * per element kind, and read methods take an element, its ProtoBuf message and a shared context.
 * The create return types match those the getter extensions in ui.model look up by MediaKind, such
 * as NumberItem for functions. Implementations are gathered once through the lazy services list.
 */
package ui.model

import java.util.ServiceLoader

import kotlin.reflect.jvm.internal.impl.km.o_2
import kotlin.reflect.jvm.internal.impl.km.q_2
import kotlin.reflect.jvm.internal.impl.km.r_2
import kotlin.reflect.jvm.internal.impl.km.s_2
import kotlin.reflect.jvm.internal.impl.km.u_2
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * Reads metadata extensions from protobuf and creates extension instances; implementations are
 * discovered with [ServiceLoader].
 */
interface Services2 {

    fun createInfoItem(): InfoItem

    fun createDateItem(): DateItem

    fun readTypeParameterExtensions(
        typeParameter: s_2,
        proto: ProtoBuf.TypeParameter,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    fun createClassExtension(): TextItem

    fun createConstructorExtension(): ImageItem

    fun readPropertyExtensions(
        property: o_2,
        proto: ProtoBuf.Property,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    fun createTypeExtension(): ListItem

    fun createTypeParameterExtension(): MapItem

    fun createLabelItem(): LabelItem

    fun readTypeAliasExtensions(
        typeAlias: r_2,
        proto: ProtoBuf.TypeAlias,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    fun readEnumEntryExtensions(
        enumEntry: kotlin.reflect.jvm.internal.impl.km.l_2,
        proto: ProtoBuf.EnumEntry,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    fun readConstructorExtensions(
        constructor: kotlin.reflect.jvm.internal.impl.km.g_2,
        proto: ProtoBuf.Constructor,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    fun createPropertyExtension(): PropertyExtension

    fun readTypeExtensions(
        type: q_2,
        proto: ProtoBuf.Type,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    /**
     * Class reading takes the class element plus ProtoBuf.Class; like the other readers it returns
     * nothing, so results land as side effects.
     */
    fun readClassExtensions(
        clazz: kotlin.reflect.jvm.internal.impl.km.d_2,
        proto: ProtoBuf.Class,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    fun readValueParameterExtensions(
        valueParameter: u_2,
        proto: ProtoBuf.ValueParameter,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    fun createFunctionExtension(): NumberItem

    fun readFunctionExtensions(
        function: kotlin.reflect.jvm.internal.impl.km.n_2,
        proto: ProtoBuf.Function,
        context: kotlin.reflect.jvm.internal.impl.km.internal.d_2
    )

    companion object {
        // Loaded on first access with the interface's own class loader, then cached; if the
        // initializer throws, lazy keeps nothing and the next access tries loading again.
        val services: List<Services2> by lazy {
            // An empty result is an error rather than an empty list, so callers never see zero
            // services.
            ServiceLoader.load(Services2::class.java, Services2::class.java.classLoader).toList().ifEmpty {
                error(
                    "No MetadataExtensions instances found in the classpath. Please ensure that the META-INF/services/ " +
                            "is not stripped from your application and that the Java virtual machine is not running under a security manager"
                )
            }
        }
    }
}
