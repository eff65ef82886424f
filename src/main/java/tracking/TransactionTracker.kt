package tracking

import android.content.Context
import app.cache3.DownloadCache
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Tracks downloads by transaction id: each started download batch is logged with the hashes of its files.
 */
class TransactionTracker private constructor() {

    fun trackDownload(context: Context, hashes: List<String>, transactionId: String) {
        CloudLogger.logDebug(tag = "TransactionTracker", message = { "download $transactionId: ${hashes.joinToString()}" })
    }

    companion object {
        private val instance = TransactionTracker()

        @JvmStatic
        fun getInstance(): TransactionTracker = instance

        @JvmStatic
        fun newTransactionId(): String? = DownloadCache.randomTransactionId()
    }
}
