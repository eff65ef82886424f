/*
 * Defines four lookups that return extra constructors, supertypes, functions and nested class
 * names for a given class descriptor; EmptyProvider answers every lookup with an empty list, so
 * using it adds nothing.
 */
package app.kotlin.descriptors

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.U_2

/**
 * Interface that allows to declare additional member for classes.
 */
interface ExtraDescriptorsProvider {
    fun getConstructors(classDescriptor: d_2): Collection<c_2>

    fun getSupertypes(classDescriptor: d_2): Collection<U_2>

    /**
     * Unlike the other lookups, this one also takes a Name, so results are given per function name
     * rather than for all functions of the class at once.
     */
    fun getFunctions(name: Name, classDescriptor: d_2): Collection<c0_2>

    fun getNestedClassNames(classDescriptor: d_2): Collection<Name>

    object EmptyProvider : ExtraDescriptorsProvider {
        override fun getConstructors(classDescriptor: d_2): Collection<c_2> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: d_2): Collection<U_2> {
            return emptyList()
        }

        override fun getFunctions(name: Name, classDescriptor: d_2): Collection<c0_2> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: d_2): Collection<Name> {
            return emptyList()
        }
    }
}
