package badge

import androidx.compose.runtime.Immutable
import com.vk.core.compose.component.image.badge.Badge

/**
 * A read-only list of badges that Compose may treat as stable, so holders of it skip recomposing
 * when the same list is passed again.
 */
@Immutable
class BadgeList(val items: List<Badge>) : List<Badge> by items {

    companion object {
        /** The badges among [badges]; entries that are not badges are left out. */
        fun of(badges: List<Any?>): BadgeList = BadgeList(badges.filterIsInstance<Badge>())
    }
}
