/*
 * A TypeKey identified only by its class descriptor. Equality and hashCode use the descriptor
 * alone, so two keys for the same descriptor are equal whatever their outer key is. getType comes
 * from the descriptor's n().
 */
package descriptor.context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.f0_2

open class ClassTypeKey(
    private val classDescriptor: d_2,
    outer: ClassTypeKey?
) : TypeKey, ClassDescriptorProvider {
    override fun getType(): f0_2 {
        return this.classDescriptor.n();
    }

    /**
     * A null or non-ClassTypeKey argument gives null on the right, so the result is false because
     * the descriptor itself is non-null.
     */
    override fun equals(other: Any?): Boolean {
        return this.classDescriptor == (other as? ClassTypeKey)?.classDescriptor
    }

    override fun hashCode(): Int {
        return this.classDescriptor.hashCode()
    }

    final override fun getClassDescriptor(): d_2 {
        return this.classDescriptor
    }

    override fun toString(): String {
        return "Class{${getType()}}"
    }

    private val outerKey: ClassTypeKey
    private val classDescriptorCopy: d_2
    init {
        // Without an outer key the key points to itself, so outerKey is never null.
        this.outerKey = outer ?: this
        this.classDescriptorCopy =  classDescriptor
    }
}
