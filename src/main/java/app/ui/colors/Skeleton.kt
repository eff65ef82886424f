package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Gradient colours of loading skeletons. */
@Immutable
data class Skeleton(
    val skeletonFrom: Color,
    val skeletonTo: Color,
)
