/*
 * Fills the local contact cache for an email from the remote source. Any exception thrown along
 * the way becomes a failed Result.
 */
package ru.pelraro.cloud.repositories.address_book

import ru.pelraro.cloud.data.sources.address_book.AddressBookLocalDataSource
import ru.pelraro.cloud.data.sources.address_book.AddressBookRemoteDataSource

class AddressBookRepository(
    private val addressBookRemoteDataSource: AddressBookRemoteDataSource,
    private val addressBookLocalDataSource: AddressBookLocalDataSource
) {

    suspend fun cacheContacts(email: String, force: Boolean): Result<Unit> = runCatching {
        if (force) {
            val contacts = addressBookRemoteDataSource.getContacts(email)
            addressBookLocalDataSource.saveContacts(contacts)
        }
        // Runs even after a forced refresh, so a forced fetch that returned nothing leads to a
        // second remote call.
        val cachedContacts = addressBookLocalDataSource.loadContacts()
        if (cachedContacts.isEmpty()) {
            val contacts = addressBookRemoteDataSource.getContacts(email)
            addressBookLocalDataSource.saveContacts(contacts)
        }
    }
}
