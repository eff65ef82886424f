/*
 * Holds one FqName, read once at class initialization from o_2.a_2.T and handed out unchanged.
 */
package app.kotlin.descriptors;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.builtins.o_2;

public final class BuiltinsHolder {
   private static final FqName builtInClass = o_2.a_2.T;

   public static final FqName getBuiltInClass() {
      return builtInClass;
   }
}
