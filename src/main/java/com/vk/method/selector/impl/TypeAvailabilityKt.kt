package com.vk.method.selector.impl

import com.vk.method.selector.api.MethodSelectorItem

/**
 * A zero timeout means the type is usable now. Any other value, negative included, marks it
 * DISABLED.
 */
internal fun MethodSelectorItem.ActionHelpType.toAvailability(): TypeAvailability =
    if (timeoutSeconds == 0) TypeAvailability.ENABLED else TypeAvailability.DISABLED
