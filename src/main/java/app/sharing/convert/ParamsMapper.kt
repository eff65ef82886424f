package app.sharing.convert

import billing2.FennoNixInfo
import ipaddress.IpAddressInfo

/**
 * Only the web-billing flag is carried over into FennoNixInfo.
 */
fun IpAddressInfo.toOkModel(): FennoNixInfo =
    FennoNixInfo(
        ipAddressAllowsWebBilling = ipAddressAllowsWebBilling
    )
