/*
 * Converts identity responses into web identity models. toCardData builds a full card of phones,
 * emails, addresses, countries, cities and limits, toLabels builds a label list, and toPhone
 * builds a single phone. Every list on the card comes from a nullable response list and becomes a
 * new empty mutable list when that list is null.
 */
package app.mapper

import com.vk.api.generated.identity.dto.IdentityGetCardResponseDto
import com.vk.api.generated.identity.dto.IdentityLabelDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebCountry
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityLimit
import com.vk.superapp.api.dto.identity.WebIdentityPhone

class IdentityCardMapper {
    /**
     * Phone, email and address entries pass a value through requireNotNull, which throws
     * IllegalArgumentException when it is null. One incomplete entry therefore fails the whole
     * card instead of being skipped.
     */
    fun toCardData(response: IdentityGetCardResponseDto): WebIdentityCardData =
        WebIdentityCardData(
            response.f()?.map { dto ->
                WebIdentityPhone(
                    WebIdentityLabel(dto.b().a() ?: 0, dto.b().getName()),
                    dto.c(),
                    requireNotNull(dto.a())
                )
            }?.toMutableList() ?: mutableListOf(),
            response.d()?.map { dto ->
                WebIdentityEmail(
                    WebIdentityLabel(dto.b().a() ?: 0, dto.b().getName()),
                    dto.getEmail(),
                    requireNotNull(dto.a())
                )
            }?.toMutableList() ?: mutableListOf(),
            response.a()?.map { dto ->
                val address = WebIdentityAddress(
                    WebIdentityLabel(dto.e().a() ?: 0, dto.e().getName()),
                    dto.c(),
                    dto.f(),
                    dto.g(),
                    requireNotNull(dto.d()),
                    dto.a(),
                    dto.b()
                )

                address
            }?.toMutableList() ?: mutableListOf(),
            response.c()?.map { dto ->
                val country = WebCountry()
                // Only the id and a() come from the response, and the other fields keep the
                // defaults WebCountry() gives them.
                country.a = dto.getId()
                country.b = dto.a()
                country
            }?.toMutableList() ?: mutableListOf(),
            response.b()?.map { dto ->
                val city = WebCity()
                city.a = dto.getId()
                city.b = dto.a()
                // The response supplies only the id and a(), so the remaining three city fields
                // are filled with empty strings and false.
                city.c = ""
                city.d = ""
                city.e = false
                city
            }?.toMutableList() ?: mutableListOf(),
            response.e()?.map { dto ->
                WebIdentityLimit(
                    dto.b(),
                    dto.a()
                )
            }?.toMutableList() ?: mutableListOf()
        )

    /**
     * Null label ids become 0, the same default toCardData uses for nested labels.
     */
    fun toLabels(response: List<IdentityLabelDto>) = response.map { dto ->
        WebIdentityLabel(dto.a() ?: 0, dto.getName())
    }

    /**
     * The label comes from the caller, not the response, and the response supplies only the other
     * two constructor values.
     */
    fun toPhone(response: IdentityPhoneResponseDto, label: WebIdentityLabel) = WebIdentityPhone(
        label,
        response.a(),
        response.getId(),
    )
}
