/*
 * Two composable lambdas for a row scope, each drawing one Icon. Holding them in an object means
 * each lambda is created once and reused on every recomposition.
 */
package team.vk.cloud.core.remoteconfiguration.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import c0.g_2
import auth3.d_2
import y.b_2

object ComposableSingletons {
    val iconSlot: @Composable RowScope.() -> Unit = {
        Icon(C.b_2.a(b_2.c_2.a), g_2.c(d_2.a))
    }

    val textSlot: @Composable RowScope.() -> Unit = {
        Icon(C.c_2.a(b_2.c_2.a), g_2.c(d_2.a))
    }
}
