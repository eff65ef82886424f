package app.synolio.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.pelraro.synolio.ui.compose.MountPoint

/**
 * Synolio MountPoint
 *
 * Функция для создания Synolio MountPoint композиции
 * @param modifier По умолчанию [Modifier]
 * @param mountPointName Название MountPoint
 * @param params Параметры MountPoint
 * @param enabled По умолчанию false
 */
@Composable
public fun SynolioMountPoint(
    modifier: Modifier = Modifier,
    mountPointName: String,
    params: Map<String, String>? = null,
    enabled: Boolean = false,
    onGoBack: (() -> Unit)? = null,
    onResult: ((String) -> Unit)? = null,
) {
    // This only forwards its arguments. The name is passed before the modifier, and enabled
    // defaults to false, so callers must pass true explicitly.
    MountPoint(
        mountPointName,
        modifier,
        data = params,
        useCopy = enabled,
        onGoBack = onGoBack,
        onResult = onResult,
    )
}
