/*
 * Defines a package visibility that renders as public with a package marker and orders itself
 * against other visibilities.
 */
package reflect.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.s0_2
import kotlin.reflect.jvm.internal.impl.descriptors.t0_2

internal object PackageVisibility : t0_2("package", false) {
        override fun b(): String {
            return "public/*package*/"
        }

        /**
         * Returns 0 for itself, 1 when s0_2.a.b returns true for the other visibility, otherwise
         * -1; it never returns null.
         */
        override fun a(visibility: t0_2): Int? {
            if (this === visibility) return 0

            return if (s0_2.a.b(visibility)) 1 else -1
        }

        override fun d(): t0_2 {
            return s0_2.g_2.c
        }
    }
