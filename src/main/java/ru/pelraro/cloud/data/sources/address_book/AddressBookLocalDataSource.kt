/*
 * Reads the address book through AddressBookStorage and writes it into the cloud files tree
 * database.
 */
package ru.pelraro.cloud.data.sources.address_book

import android.app.Application
import addressbook.AddressBookStorage
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase

class AddressBookLocalDataSource(
    private val application: Application
) {
    suspend fun loadContacts(): Map<String, String> {
        return AddressBookStorage.from(application).getAddressBook()
    }

    suspend fun saveContacts(contacts: Map<String, String>) {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so a save that throws rolls back the whole write.
        CloudFilesTreeDatabase.getInstance(application).writableDatabase.let {
            it.beginTransaction()
            try {
                AddressBookStorage.saveAddressBook(contacts, it)
                it.setTransactionSuccessful()
            } finally {
                it.endTransaction()
            }
        }
    }
}
