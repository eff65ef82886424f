/*
 * Zero-argument function that captures a class and a map at construction and passes both to
 * AuthErrorChecks.supplyFromClassMap each time it is invoked.
 */
package app.reflect;

import java.util.Map;

import kotlin.jvm.functions.Function0;

class ClassMapSupplier implements Function0 {
    private final Class type;
    private final Map map;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AuthErrorChecks.supplyFromClassMap(this.type, this.map);
    }

    public ClassMapSupplier(Class type, Map map) {
        this.type = type;
        this.map = map;
    }
}
