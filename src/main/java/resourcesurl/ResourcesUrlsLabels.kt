package resourcesurl

import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudTextColors
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.iconOrange100

/** The label a build type is listed under: its constant name. */
internal val BuildTypes.displayName: String
    get() = name

/** Warning text: the orange accent the warning backgrounds use, the same in both themes. */
internal val CloudTextColors.warning: Color
    get() = Colors.iconOrange100
