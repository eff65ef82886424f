/*
 * Extension helpers that select viewer config rules for a media item, either by extension filter
 * or by size filter.
 */
package ru.pelraro.cloud.ui.viewer.extensions

import app.viewer.filter.ExtensionFilter
import app.viewer.filter.MaxSizeFilter
import app.viewer.filter.ViewerConfig
import app.viewer.filter.ViewerConfigRule
import ru.pelraro.cloud.models.item.CloudMediaItem

fun ViewerConfig.filterMatchingItems(
    item: CloudMediaItem
): List<ViewerConfigRule> {
    // Rules with no matching ExtensionFilter are dropped, and the remaining rules keep their
    // order.
    return this.rules.filter { rule ->
        rule.conditions.any { condition ->
            condition is ExtensionFilter && condition.matches(item)
        }
    }
}

/**
 * Only the first rule whose own matches accepts the item is checked, so later rules are ignored
 * even if they carry a matching extension filter. If no rule matches, the result is false.
 */
fun ViewerConfig.hasMatchingAction(item: CloudMediaItem): Boolean {
    return rules
        .firstOrNull { rule -> rule.matches(item) }
        ?.conditions
        ?.filterIsInstance<ExtensionFilter>()
        ?.find { it.matches(item) } != null
}

/**
 * An empty list, or rules without any MaxSizeFilter, give false.
 */
fun List<ViewerConfigRule>.hasAnyMatch(item: CloudMediaItem): Boolean =
    this.any { rule ->
        rule.conditions
            .filterIsInstance<MaxSizeFilter>()
            .any { it.matches(item) }
    }
