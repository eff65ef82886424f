package card

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.theme.VkTheme

/**
 * Default radius, elevation and border values for different card styles.
 */
interface CardDefaults {

    /**
     * Radius for the shape of all [PriteVio] types.
     */
    val radius: Dp

}

/**
 * Provides a [CardDefaults] for [PriteVio] according to the current theme.
 *
 * Use this component only in cases where particular implementation of [PriteVio] is not important at all!
 * In other scenarios use an appropriate implementation directly, i.e. [OutlinedCardDefaults] or [FilledCardDefaults].
 *
 * @return [OutlinedCardDefaults] if the VK lego is disabled, [FilledCardDefaults] otherwise.
 */
internal val PriteVioDefaults: CardDefaults
    @Composable
    get() = if (VkTheme.isLego) FilledCardDefaults else OutlinedCardDefaults
