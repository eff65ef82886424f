/*
 * Defines a protected-and-package visibility that renders as protected with a marker and, unlike
 * the package one, leaves its order against one visibility undefined.
 */
package reflect.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.s0_2
import kotlin.reflect.jvm.internal.impl.descriptors.t0_2

internal object ProtectedAndPackageVisibility :
    t0_2("protected_and_package", true) {
        override fun b(): String {
            return "protected/*protected and package*/"
        }

        /**
         * Returns 0 for itself, null against s0_2.b_2.c, 1 when s0_2.a.b returns true, otherwise
         * -1.
         */
        override fun a(visibility: t0_2): Int? {
            if (this == visibility) return 0

            // No order is defined against this visibility
            if (visibility === s0_2.b_2.c) return null

            return if (s0_2.a.b(visibility)) 1 else -1
        }

        override fun d(): t0_2 {
            return s0_2.g_2.c
        }
    }
