/*
 * Fetches the contacts for an account and flattens them into a map from each email address to the
 * contact's full name; any non-200 status throws RequestException with that status.
 */
package ru.pelraro.cloud.data.sources.address_book

import ru.pelraro.cloud.data.api.retrofit.MailApi
import ru.pelraro.cloud.net.exceptions.RequestException

class AddressBookRemoteDataSource(
    private val mailApi: MailApi
) {
    suspend fun getContacts(email: String): Map<String, String> {
        val result = mutableMapOf<String, String>()
        val response = mailApi.fetchContacts(email)
        if (response.status == 200) {
            // A null body or contact list gives an empty map, and an address shared by two
            // contacts keeps the later contact's name.
            response.body?.contacts?.forEach { contact ->
                contact.emails.forEach { email ->
                    result[email] = contact.getFullName()
                }
            }
        } else {
            throw RequestException("Request fail!", response.status, 0, "")
        }
        return result
    }
}
