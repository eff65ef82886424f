/*
 * Adapts TypeFunctions.evaluateType to Kotlin's Function1 through a reusable shared instance.
 */
package kotlin.types;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.M0_2;

class TypeMapperOne implements Function1 {
    public static final TypeMapperOne instance = new TypeMapperOne();

    public TypeMapperOne() {}

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object type) {
        // Arguments that are not M0_2 fail with ClassCastException.
        return TypeFunctions.evaluateType((M0_2) type);
    }
}
