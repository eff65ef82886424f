/*
 * An action item is enabled only when its timeout is zero; any other value disables it.
 */
package com.vk.method.selector.impl

import com.vk.method.selector.api.BaseHelpType

internal fun BaseHelpType.ActionHelpType.toAvailability(): TypeAvailability =
    if (timeoutSeconds == 0) TypeAvailability.ENABLED else TypeAvailability.DISABLED
