/*
 * Holds a user's phone, email and address cards plus countries, cities and per-type count limits,
 * built from a JSON response or a Serializer stream and written back in the same six-list order.
 * Cards are addressed by a type string ("phone", the email TYPE, "address"), and getCards maps
 * that string to the live backing list that saveCard, isLimitReached and label loading all work
 * through. Labels are collected once during construction, and later card edits leave them as they
 * were.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer
import org.json.JSONArray
import org.json.JSONObject

data class WebIdentityCardData(
    private val phones: MutableList<WebIdentityPhone>,
    private val emails: MutableList<WebIdentityEmail>,
    private val addresses: MutableList<WebIdentityAddress>,
    private val countries: MutableList<WebCountry>,
    private val cities: MutableList<WebCity>,
    private val limits: MutableList<WebIdentityLimit>
) : Serializer.StreamParcelableAdapter() {
    /**
     * Keyed by card type, and a type gets an entry only when one of its cards has a local label.
     * It is declared above init so that it already exists when loadLabels writes to it.
     */
    private val labelsBuTypeName = HashMap<String, ArrayList<WebIdentityLabel>>()

    init {
        loadLabels("phone")
        loadLabels(WebIdentityEmail.TYPE)
        loadLabels("address")
    }

    /**
     * All six keys must be present, since getJSONArray throws JSONException on a missing key. Each
     * array becomes an ArrayList in response order.
     */
    constructor(json: JSONObject) : this(
        phones = parsePhones(json.getJSONArray("phones")),
        emails = parseEmails(json.getJSONArray("emails")),
        addresses = parseAddresses(json.getJSONArray("addresses")),
        countries = parseCountries(json.getJSONArray("countries")),
        cities = parseCities(json.getJSONArray("cities")),
        limits = parseLimits(json.getJSONArray("limits"))
    )

    /**
     * Reads the six lists in exactly the order serializeTo writes them.
     */
    constructor(serializer: Serializer) : this(
        phones = serializer.readStreamParcelableList(WebIdentityPhone::class.java.classLoader)!!,
        emails = serializer.readStreamParcelableList(WebIdentityEmail::class.java.classLoader)!!,
        addresses = serializer.readStreamParcelableList(WebIdentityAddress::class.java.classLoader)!!,
        countries = serializer.readStreamParcelableList(WebCountry::class.java.classLoader)!!,
        cities = serializer.readStreamParcelableList(WebCity::class.java.classLoader)!!,
        limits = serializer.readStreamParcelableList(WebIdentityLimit::class.java.classLoader)!!
    )

    // Index of the last card of the same type with the same id, or -1.
    private fun indexOfCard(card: WebIdentityCard?): Int {
        if (card == null) return -1
        // The index points into the live list of that type, so saveCard and removeCardAt can use
        // it directly.
        return getCards(card.type).indexOfLast {
            it.cardId == card.cardId
        }
    }

    // Remembers the distinct local labels used by the cards of the given type.
    private fun loadLabels(cardType: String) {
        val labels = ArrayList<WebIdentityLabel>()
        getCards(cardType).forEach { card ->
            val label = card.label
            val isNotBuiltInCard = label.isLocal
            // Duplicates are detected through WebIdentityLabel equality, so equal labels on
            // several cards are kept once. Non-local labels are never stored.
            if (isNotBuiltInCard && labels.indexOf(label) == -1) {
                labels.add(label)
            }
        }
        // A type with no local labels gets no map entry, and getLabels then returns an empty list.
        if (labels.isNotEmpty()) {
            labelsBuTypeName[cardType] = labels
        }
    }

    fun addCity(city: WebCity) {
        // Duplicates are detected by equals, so adding an equal city twice keeps one entry.
        if (!cities.contains(city)) {
            cities.add(city)
        }
    }

    fun addCountry(country: WebCountry) {
        if (!countries.contains(country)) {
            countries.add(country)
        }
    }

    fun findAddress(addressId: Int): WebIdentityAddress? {
        // singleOrNull gives null both when no address matches and when several share the id.
        return addresses.singleOrNull { address -> address.id == addressId }
    }

    fun getAddresses() = addresses

    fun findCard(type: String, cardId: Int) = when (type) {
        "phone" -> findPhone(cardId)
        WebIdentityEmail.TYPE -> findEmail(cardId)
        "address" -> findAddress(cardId)
        else -> null
    }

    fun findCity(cityId: Int) = cities.singleOrNull { city -> city.cityId == cityId }

    fun findCountry(countryId: Int) = countries.singleOrNull { country -> country.countryId == countryId }

    fun findEmail(emailId: Int) = emails.singleOrNull { email -> email.id == emailId }

    fun getEmails() = emails

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this object's labels.
     * An absent type yields a new empty list on each call.
     */
    fun getLabels(type: String): ArrayList<WebIdentityLabel> {
        return if (labelsBuTypeName.containsKey(type)) {
            labelsBuTypeName[type]
        } else {
            ArrayList()
        }!!
    }

    /**
     * Returns the live list for phone, email or address, so callers that mutate it change this
     * object. Any other type gets a new empty list that is not kept.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCards(type: String): ArrayList<WebIdentityCard> = when (type) {
        "phone" -> phones
        WebIdentityEmail.TYPE -> emails
        "address" -> addresses
        else -> ArrayList()
    } as ArrayList<WebIdentityCard>

    fun findPhone(phoneId: Int) = phones.singleOrNull { phone -> phone.id == phoneId }

    fun getPhones() = phones

    /**
     * Replaces a matching card in place or else appends. For example, with phones [A(id 1), B(id
     * 2)], saving B' with id 2 finds index 1, removes B and inserts B' at 1, giving [A, B']. A
     * card with id 3 is appended instead. Each card's class must match its type string for the
     * casts.
     */
    fun saveCard(identityCard: WebIdentityCard) {
        val index = indexOfCard(identityCard)
        if (index != -1) {
            removeCardAt(identityCard.type, index)
        }
        when (identityCard.type) {
            "phone" -> {
                if (index == -1) {
                    phones.add(identityCard as WebIdentityPhone)
                } else {
                    phones.add(index, identityCard as WebIdentityPhone)
                }
            }
            WebIdentityEmail.TYPE -> {
                if (index == -1) {
                    emails.add(identityCard as WebIdentityEmail)
                } else {
                    emails.add(index, identityCard as WebIdentityEmail)
                }
            }
            "address" -> {
                if (index == -1) {
                    addresses.add(identityCard as WebIdentityAddress)
                } else {
                    addresses.add(index, identityCard as WebIdentityAddress)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns true if any requested known type has no cards. Unknown types, and an empty request
     * list, give false.
     */
    fun hasMissingType(requestTypes: List<String>): Boolean {
        return requestTypes.any { requestedType ->
            when (requestedType) {
                "phone" -> phones.isEmpty()
                WebIdentityEmail.TYPE -> emails.isEmpty()
                "address" -> addresses.isEmpty()
                else -> false
            }
        }
    }

    fun isLimitReached(type: String): Boolean {
        val count = getCards(type).size
        // Needs exactly one limit entry for the type, because singleOrNull returns null for none
        // or several and the !! then throws. With 3 phones and a phone maxCount of 3, the result
        // is true.
        val limit = limits.singleOrNull {
            it.type == type
        }!!.maxCount
        return count >= limit
    }

    /**
     * Unknown types are ignored.
     */
    fun removeCardAt(type: String, index: Int) {
        when (type) {
            "phone" -> phones.removeAt(index)
            WebIdentityEmail.TYPE -> emails.removeAt(index)
            "address" -> addresses.removeAt(index)
            else -> {}
        }
    }

    fun removeCard(identityCard: WebIdentityCard?) {
        if (identityCard != null) {
            val index = indexOfCard(identityCard)
            removeCardAt(identityCard.type, index)
        }
    }

    /**
     * The write order must stay in step with the Serializer constructor, which reads the lists
     * back by position.
     */
    override fun serializeTo(dest: Serializer) {
        dest.writeStreamParcelableList(phones)
        dest.writeStreamParcelableList(emails)
        dest.writeStreamParcelableList(addresses)
        dest.writeStreamParcelableList(countries)
        dest.writeStreamParcelableList(cities)
        dest.writeStreamParcelableList(limits)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebIdentityCardData> {
            override fun createFromSerializer(serializer: Serializer) = WebIdentityCardData(serializer)

            override fun newArray(size: Int) = arrayOfNulls<WebIdentityCardData?>(size)
        }

        private fun parsePhones(json: JSONArray?): ArrayList<WebIdentityPhone> = parseGenericList(json) { array, index ->
            WebIdentityPhone(array.getJSONObject(index))
        }

        private fun parseEmails(json: JSONArray?): ArrayList<WebIdentityEmail> = parseGenericList(json) { array, index ->
            WebIdentityEmail(array.getJSONObject(index))
        }

        private fun parseAddresses(json: JSONArray?): ArrayList<WebIdentityAddress> = parseGenericList(json) { array, index ->
            WebIdentityAddress(array.getJSONObject(index))
        }

        private fun parseCountries(json: JSONArray?): ArrayList<WebCountry> = parseGenericList(json) { array, index ->
            val item = array.getJSONObject(index)
            // Fills each country from its "id" and "title" fields.
            WebCountry().apply {
                countryId = item.getInt("id")
                name = item.getString("title")
            }
        }

        private fun parseCities(json: JSONArray?): ArrayList<WebCity> = parseGenericList(json) { array, index ->
            WebCity(array.getJSONObject(index))
        }

        private fun parseLimits(json: JSONArray?): ArrayList<WebIdentityLimit> = parseGenericList(json) { array, index ->
            WebIdentityLimit(array.getJSONObject(index))
        }

        /**
         * Calls summon for each index in order, and a null array gives an empty list.
         */
        private inline fun <T : Any> parseGenericList(
            json: JSONArray?,
            summon: (json: JSONArray, index: Int) -> T
        ): ArrayList<T> {
            val items = ArrayList<T>()
            if (json != null) {
                for (index in 0 until json.length()) {
                    items.add(summon(json, index))
                }
            }
            return items
        }
    }
}
