// Stand-in for the VK ID auth library's exchange-token provider that a client may hand the library (no member is called).
package com.vk.auth.exchangetoken

interface ExchangeTokenProvider
