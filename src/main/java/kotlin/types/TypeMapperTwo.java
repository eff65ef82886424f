/*
 * Adapts TypeFunctions.inspectType to Kotlin's Function1 through a reusable shared instance.
 */
package kotlin.types;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.M0_2;

class TypeMapperTwo implements Function1 {
    public static final TypeMapperTwo instance = new TypeMapperTwo();

    public TypeMapperTwo() {}

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object type) {
        // Arguments that are not M0_2 fail with ClassCastException.
        return TypeFunctions.inspectType((M0_2) type);
    }
}
