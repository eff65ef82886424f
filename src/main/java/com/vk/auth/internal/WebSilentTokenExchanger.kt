package com.vk.auth.internal

import android.os.Bundle
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.SilentTokenExchanger
import com.vk.jalsavel.JalsaVelInfo

/** Exchanges a silent token through the VK web sign-in; no VK API stands behind it here, so every exchange fails. */
class WebSilentTokenExchanger : SilentTokenExchanger {

    override fun exchange(
        user: JalsaVelInfo,
        exchangeParams: Bundle?,
        source: JalsaVelSource,
    ): SilentTokenExchanger.ExchangeResult = SilentTokenExchanger.ExchangeResult.Error(
        UnsupportedOperationException("no VK API behind this stand-in"),
        "no VK API behind this stand-in",
        false,
    )
}
