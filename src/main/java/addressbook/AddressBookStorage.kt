package addressbook

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.net.cloudapi.mail.AddressBookRequest

/**
 * The address book (email -> display name) kept in the users table of the files tree database, which
 * the email suggestions read.
 */
class AddressBookStorage private constructor(private val context: Context) {

    fun getAddressBook(): Map<String, String> {
        val book = HashMap<String, String>()
        CloudFilesTreeDatabase.getInstance(context).readableDatabase
            .query(TABLE, arrayOf("email", "fullname"), null, null, null, null, null).use { c ->
                while (c.moveToNext()) book[c.getString(0)] = c.getString(1) ?: ""
            }
        return book
    }

    companion object {
        private const val TABLE = "sharedfoldersusers"

        @JvmStatic
        fun from(context: Context) = AddressBookStorage(context.applicationContext)

        /** A null response (the request failed) leaves the stored book as it is. */
        @JvmStatic
        fun save(response: AddressBookRequest.AddressBookResponse?, db: SQLiteDatabase) {
            response?.let { saveAddressBook(it.mailsToNamesMap, db) }
        }

        /** Names of known emails are updated; new emails are added without a user id (0). */
        @JvmStatic
        fun saveAddressBook(contacts: Map<String, String?>, db: SQLiteDatabase) {
            for ((email, name) in contacts) {
                val cv = ContentValues().apply { put("fullname", name) }
                if (db.update(TABLE, cv, "email=?", arrayOf(email)) == 0) {
                    cv.put("email", email)
                    cv.put("uid", 0L)
                    db.insert(TABLE, null, cv)
                }
            }
        }
    }
}
