/*
 * Builds a runtime module for a class loader. It sets up class finding and lookup over that
 * loader, plus a second finder on the loader of Unit's class. It keeps the resulting components
 * and a package loader.
 */
package reflect.runtime

import kotlin.Unit
import kotlin.reflect.jvm.internal.impl.descriptors.D_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.j_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2

internal class RuntimeModule private constructor(val components: m_2, val loader: RuntimePackageLoader) {
    /**
     * Fetched from components on every access, not stored.
     */
    val moduleDescriptor: D_2 get() = components.q()

    companion object {
        fun createForClassLoader(classLoader: ClassLoader): RuntimeModule {
            val reflectKotlinClassFinder = ClassLoaderClassFinder(classLoader)

            // The module description embeds the class loader's string form.
            val runtimeComponents: j_2.a_2.a_3 = j_2
                .b
                .a(reflectKotlinClassFinder, ClassLoaderClassFinder(Unit::class.java.classLoader),
                    ClassLoaderClassLookup(classLoader),
                    "runtime module for $classLoader",
                    RuntimeReporter, JavaSourceElementFactory)

            // The deserialization components come from a() of a(), while b() gives the checker
            // paired with the same finder in the package loader.
            val components = runtimeComponents.a().a()
            val presenceChecker = runtimeComponents.b()

            val loader = RuntimePackageLoader(presenceChecker, reflectKotlinClassFinder)
            return RuntimeModule(components, loader)
        }
    }
}
