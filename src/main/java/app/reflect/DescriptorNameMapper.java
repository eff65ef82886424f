/*
 * Stateless function shared via INSTANCE that casts its one argument to d_2 and passes it to
 * AutomaticFacesAccess.mapDescriptor; any other type throws ClassCastException.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

class DescriptorNameMapper implements Function1 {
    public static final DescriptorNameMapper INSTANCE = new DescriptorNameMapper();

    public DescriptorNameMapper() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object descriptor) {
        return AutomaticFacesAccess.mapDescriptor((kotlin.reflect.jvm.internal.impl.descriptors.d_2) descriptor);
    }
}
