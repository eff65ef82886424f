/*
 * A receiver context tied to a class descriptor that also carries an optional Name as context
 * info. Its toString prints getType() followed by the descriptor.
 */
package descriptor.context

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.U_2

class ClassReceiverContext(
    private val classDescriptor: d_2,
    receiverType: U_2,
    private val contextInfo: Name?,
    key: TypeKey?,
) : ReceiverContext(receiverType, key), ContextInfoProvider {
    override fun toString(): String {
        return "${getType()}: Ctx { $classDescriptor }"
    }

    /**
     * This is null when no context info was passed to the constructor.
     */
    override fun getContextInfo(): Name? {
        return this.contextInfo
    }
}
