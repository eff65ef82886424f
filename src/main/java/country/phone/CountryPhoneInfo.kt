/*
 * Pairs a country with optional title and hint string resources: Kazakhstan supplies both, and
 * Unknown holds null for each.
 */
package country.phone

import g8.ResourceIds

internal sealed class CountryPhoneInfo(
    val titleRes: Int?,
    val hintRes: Int?
) {

    data object Kazakhstan : CountryPhoneInfo(
        titleRes = ResourceIds.kazakhstanPhoneTitle,
        hintRes = ResourceIds.kazakhstanPhoneHint
    )

    data object Unknown : CountryPhoneInfo(
        titleRes = null,
        hintRes = null
    )
}
