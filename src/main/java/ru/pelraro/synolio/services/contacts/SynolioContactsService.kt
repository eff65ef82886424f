/*
 * Adds contacts on Android by launching a system activity from the session's activity. addContacts
 * starts a coroutine that takes the activity from the session and chooses between two intents. A
 * single contact opens the insert screen with its name and phones filled in. Any other count is
 * written as one vCard 3.0 file and opened through a FileProvider content URI. The handler reports
 * success once startActivity returns, or failure with a message when writing the file or starting
 * the activity throws.
 */
package ru.pelraro.synolio.services.contacts

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.core.content.FileProvider
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.synolio.runtime.activity
import ru.pelraro.synolio.runtime.session.HostSession
import ru.pelraro.synolio.services.contacts.models.ContactModel
import ru.pelraro.synolio.services.contacts.models.ContactsArrayModel
import ru.pelraro.synolio.services.contacts.models.ContactsServiceResult
import ru.pelraro.synolio.services.contacts.models.ContactsServiceResultImpl

/**
 * authority defaults to the package name plus ".fileprovider" and directory defaults to the
 * context's cacheDir. The authority has to name a FileProvider that covers the chosen directory,
 * otherwise getUriForFile throws.
 */
open class SynolioContactsService(
    private val scope: CoroutineScope,
    private val session: HostSession,
    private val authority: String? = null,
    private val directory: File? = null,
) : ContactsService {

    private companion object {
        /**
         * Every multi-contact call overwrites this same file.
         */
        private const val CONTACT_FILE_NAME = "contacts-from-service.vcf"
    }

    /**
     * Backslashes are doubled first, so the backslashes added for semicolons, commas and newlines
     * are not escaped again. CRLF is replaced before lone LF and CR, so it becomes a single \n.
     * For example, a;b followed by CRLF and c becomes a\;b\nc.
     */
    private fun escapeVCardText(value: String): String = value
        .replace("\\", "\\\\")
        .replace(";", "\\;")
        .replace(",", "\\,")
        .replace("\r\n", "\\n")
        .replace("\n", "\\n")
        .replace("\r", "\\n")

    private fun buildVCard(contacts: ContactsArrayModel): String {
        return buildString {
            contacts.value.forEach {
                appendLine("""BEGIN:VCARD""")
                appendLine("""VERSION:3.0""")
                // Only the given-name slot of N is filled, and the name is inserted escaped.
                appendLine("""N:;${escapeVCardText(it.name)};;;""")
                appendLine("""FN:${escapeVCardText(it.name)}""")

                // Each phone becomes one TEL line typed as a preferred mobile voice number. A
                // contact with no phones gets only name lines.
                it.phones.forEach { phone ->
                    appendLine("""TEL;type=CELL;type=VOICE;type=pref:$phone""")
                }

                // Every card is marked starred, just as the single-contact path sets STARRED to 1.
                appendLine("""X-STARRED:1""")
                appendLine("""END:VCARD""")
            }
        }
    }

    private fun createContactIntent(contact: ContactModel): Intent {
        // One Phone data row is built per number, each typed as a work number and starred. An
        // empty phone list gives an empty DATA extra.
        val data = contact.phones.map { phone ->
            ContentValues().apply {
                put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                put(ContactsContract.Data.STARRED, 1)
            }
        }

        val intent = Intent(Intent.ACTION_INSERT)
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE)
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.name)
        // Insert.DATA is read as an ArrayList of ContentValues, so the mapped List is copied into
        // one.
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, ArrayList(data))
        return intent
    }

    private fun createContactsIntent(
        context: Context,
        contacts: ContactsArrayModel,
        completionHandler: (ContactsServiceResult) -> Unit,
    ): Intent? {
        val vcardContent = buildVCard(contacts)
        val cacheDir = directory ?: context.cacheDir

        val contactsFile = try {
            File(cacheDir, CONTACT_FILE_NAME).apply { writeText(vcardContent) }
        } catch (e: Exception) {
            // The handler is told about the failure here, and null is returned so the caller stops
            // without reporting a second time.
            completionHandler(ContactsServiceResultImpl(false, "Не удалось записать VCF-файл " +
                "в cacheDir: ${e.message}"))

            return null
        }

        val authority = authority ?: "${context.packageName}.fileprovider"
        val contentUri = FileProvider.getUriForFile(context, authority, contactsFile)

        with(Intent(Intent.ACTION_VIEW)) {
            setDataAndType(contentUri, "text/x-vcard")
            // The receiving app needs this flag to read the app-private content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            return this
        }
    }

    override fun addContacts(contacts: ContactsArrayModel, completionHandler: (ContactsServiceResult) -> Unit) {
        scope.launch {
            // The activity is obtained inside the launched coroutine, so completionHandler is
            // always called from that coroutine and never directly from this method.
            addContacts(session.waitForMountable().activity, contacts, completionHandler)
        }
    }

    private fun addContacts(
        activity: Context,
        contacts: ContactsArrayModel,
        completionHandler: (ContactsServiceResult) -> Unit,
    ) {
        // A single contact goes to the insert screen, several are shared as one vCard file
        val intent = if (contacts.value.size == 1) {
            // Only a list of exactly one item reaches the insert screen. An empty list takes the
            // vCard branch and produces a file with no cards.
            createContactIntent(contacts.value.first())
        } else {
            createContactsIntent(activity, contacts, completionHandler) ?: return
        }

        try {
            activity.startActivity(intent)
            // Success means only that the activity started, not that the user saved any contact.
            completionHandler(ContactsServiceResultImpl(true, null))
        } catch (e: Exception) {
            completionHandler(ContactsServiceResultImpl(
                false,
                "Ошибка при добавлении контактов ${e.message}",
            ))
        }
    }
}
