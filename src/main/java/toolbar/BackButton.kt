package toolbar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R

/**
 * A round 36 dp back button on the icon-button fill; a tap calls [onClick].
 */
@Composable
fun BackButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    IconButton(
        onClick = onClick,
        modifier = modifier.size(36.dp),
        colors = IconButtonDefaults.iconButtonColors().copy(
            containerColor = LocalCloudColors.current.fills.iconButton
        ),
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                tint = LocalCloudColors.current.icons.primary
            )
        }
    )
