/*
 * Adapts TypeFunctions.examineType to Kotlin's Function1 through a reusable shared instance.
 */
package kotlin.types;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.M0_2;

class TypeMapperThree implements Function1 {
    public static final TypeMapperThree instance = new TypeMapperThree();

    public TypeMapperThree() {}

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object type) {
        // Arguments that are not M0_2 fail with ClassCastException.
        return TypeFunctions.examineType((M0_2) type);
    }
}
