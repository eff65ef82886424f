package app.sharing.convert

import billing2.FennoNixInfo
import billing8.FennoNixInfoDto

/**
 * Only the web-billing flag is carried over into FennoNixInfo.
 */
fun FennoNixInfoDto.toOkModel(): FennoNixInfo =
    FennoNixInfo(
        ipAddressAllowsWebBilling = isRu
    )
