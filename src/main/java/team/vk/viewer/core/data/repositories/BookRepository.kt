/*
 * Opens book files as BookData, pairing a Readium Publication with a database row keyed by the
 * file's MD5 hash, and caches the opened book in memory. openBook creates the row on first open
 * and builds the result with toBookData; updateReadingProgress saves the position to both row and
 * cache, and clearOpenedBook drops the cache.
 */
package team.vk.viewer.core.data.repositories

import bookdata.BookData
import java.io.File
import java.util.Date
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.readium.r2.shared.extensions.mediaType
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import team.vk.viewer.core.data.db.Book
import team.vk.viewer.core.data.db.BooksDao
import team.vk.viewer.core.extensions.md5Hash

class BookRepository(
    private val booksDao: BooksDao,
    private val bookReader: BookReader
) {
    /**
     * Once set, openBook returns this for any path until clearOpenedBook resets it.
     */
    var openedBook: BookData? = null
        private set
    private val mutex = Mutex()

    suspend fun openBook(bookPath: String): BookData {
        val bookFile = File(bookPath)
        val bookHash = bookFile.md5Hash()
        openedBook?.let { return it }
        // Lookup and insert run under the lock, so a concurrent second caller finds the row the
        // first one inserted rather than creating another.
        mutex.withLock {
            val publication = bookReader.getBook(bookFile)
            val bookData = booksDao.findByHash(bookHash)
                ?: createBookRecord(bookHash, bookFile, publication)
            return toBookData(bookData, publication, bookFile, bookHash)
                .also { openedBook = it }
        }
    }

    private suspend fun createBookRecord(
        hash: String,
        bookFile: File,
        publication: Publication
    ): Book {
        val mediaType = bookFile.mediaType()
        // The type found from the file alone is passed to FileAsset, and FileAsset's result is
        // what gets stored.
        val type = FileAsset(bookFile, mediaType).mediaType()
        val creationDate = Date().time
        val title = publication.metadata.title
        val author = publication.metadata.authors.firstOrNull()?.name
        val identifier = publication.metadata.identifier ?: ""
        return Book(
            hash = hash,
            fileExtension = bookFile.extension,
            creation = creationDate,
            title = title,
            author = author,
            identifier = identifier,
            type = type.toString(),
        ).also { book ->
            val id = booksDao.insert(book)
            // Returns from createBookRecord with the generated id, which toBookData needs because
            // it asserts a non-null id.
            return book.copy(id = id)
        }
    }

    private fun toBookData(
        book: Book,
        publication: Publication,
        bookFile: File,
        hash: String
    ): BookData {
        // With no saved progression, the start is a locator for the first reading-order item, or
        // null when the reading order is empty.
        return BookData(
            book.id!!,
            bookFile.absolutePath,
            hash,
            book.title,
            publication,
            book.progression ?: publication.readingOrder.firstOrNull()?.let(publication::locatorFromLink)
        )

    }

    suspend fun updateReadingProgress(bookHash: String, locator: Locator) {
        booksDao.updateLocator(bookHash, locator.toJSON().toString())
        // Keeps the cache in step, so a later openBook starts at this locator; nothing changes
        // when no book is open.
        openedBook = openedBook?.let { current ->
            current.copy(initialLocator = locator)
        }
    }

    /**
     * In this class rows are inserted only by openBook, so true means the book was opened before.
     */
    suspend fun isBookReadingStarted(bookHash: String): Boolean {
        return booksDao.findByHash(bookHash) != null
    }

    fun clearOpenedBook() {
        openedBook = null
    }
}
