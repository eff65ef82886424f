/*
 * Builds a black, auto-mirrored back-arrow ImageVector the first time it is read, as an extension
 * property on ArrowBackHolder. It keeps the result in a file-level variable, so later reads return
 * the same instance.
 */
package icons3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.E1_2
import androidx.compose.ui.graphics.F1_2
import androidx.compose.ui.graphics.G1_2
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.d_2
import androidx.compose.ui.graphics.vector.m_2
import androidx.compose.ui.unit.Dp
import holders.ArrowBackHolder

// Built on first access and reused afterwards.
private var cachedArrowBack: ImageVector? = null

val ArrowBackHolder.getArrowBack: ImageVector
    get() {
        // The local copy lets the null check smart-cast to a non-null return value.
        val cached = cachedArrowBack
        if (cached != null) {
            return cached
        }
        // The 24dp by 24dp size over a 24-unit viewport maps one path unit to one dp; autoMirror
        // flips the icon in right-to-left layouts.
        val builder = ImageVector.Builder(
            "AutoMirrored.Filled.ArrowBack", Dp(24.0F), Dp(24.0F), 24.0F, 24.0F, autoMirror = true
        )
        val fillType = m_2.b()
        val fill = E1_2(Color.Black)
        val strokeCap = F1_2.b.a()
        val strokeJoin = G1_2.b.a()
        val path = d_2()
        // All coordinates below are in the 24-unit viewport space.
        path.k(20.0F, 11.0F)
        path.g(7.83F)
        path.j(5.59F, -5.59F)
        path.i(12.0F, 4.0F)
        path.j(-8.0F, 8.0F)
        path.j(8.0F, 8.0F)
        path.j(1.41F, -1.41F)
        path.i(7.83F, 13.0F)
        path.g(20.0F)
        path.n(-2.0F)
        path.c()
        // Adds the path with the black fill, full fill and stroke alpha, no stroke brush and an
        // empty name.
        val vector = builder.addPath(
            path.f(), fillType, "", fill, 1.0F, null, 1.0F, 1.0F, strokeCap, strokeJoin, 1.0F
        ).build()
        // Storing the vector before returning lets the next read take the early return.
        cachedArrowBack = vector
        return vector
    }
