package compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as stringResourceOf

/** The string of this resource id, read in composition (CleanupRootEffects reads its texts so). */
val Int.stringResource: String
    @Composable get() = stringResourceOf(this)
