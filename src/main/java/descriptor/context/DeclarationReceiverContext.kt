/*
 * A receiver context tied to a declaration descriptor that also carries an optional Name as
 * context info. Unlike ClassReceiverContext, its toString leaves out the receiver type and shows
 * only the descriptor.
 */
package descriptor.context

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.types.U_2

class DeclarationReceiverContext(
    private val declarationDescriptor: a_2,
    receiverType: U_2,
    private val contextInfo: Name?,
    key: TypeKey?
) : ReceiverContext(receiverType, key), ContextInfoProvider {
    override fun toString(): String {
        return "Cxt { ${getDeclarationDescriptor()} }"
    }

    override fun getContextInfo(): Name? {
        return this.contextInfo
    }

    /**
     * toString uses this accessor too, so an override here changes what is printed.
     */
    fun getDeclarationDescriptor(): a_2 {
        return this.declarationDescriptor
    }

}
