package app.files.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.R

/** Icons of the file rows, grouped by size. */
object FilesIcons {

    /** 24 dp icons. */
    object C24 {

        @Composable
        fun UploadSquareSmall() {
            Icon(
                painter = painterResource(R.drawable.ic_upload_30dp),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

        @Composable
        fun UploadSquareLarge() {
            Icon(
                painter = painterResource(R.drawable.ic_upload_30dp),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
