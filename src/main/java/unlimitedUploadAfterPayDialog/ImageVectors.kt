package unlimitedUploadAfterPayDialog

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

/** Loads the vector drawable with the given id. */
@Composable
fun ImageVector.Companion.loadImageVector(@DrawableRes resourceId: Int): ImageVector =
    vectorResource(resourceId)
