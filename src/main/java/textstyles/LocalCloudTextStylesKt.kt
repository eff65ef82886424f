package textstyles

import androidx.compose.runtime.ProvidableCompositionLocal
import theme.textstyles.CloudTextStyles
import theme.textstyles.LocalCloudTextStyles

/** The composition local of the cloud text styles, for callers that read it through a getter. */
fun getLocalCloudTextStyles(): ProvidableCompositionLocal<CloudTextStyles> = LocalCloudTextStyles
