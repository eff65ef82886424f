/*
 * Listens for the system download-complete broadcast, looks up the finished download by the id in
 * the intent's extras, and reports its outcome to FileDownloader2.completeDownload. onReceive
 * filters the intent and owns the cursor, then passes the first row to reportDownloadResult, which
 * reads the id, status and reason columns. Any Throwable is logged as a warning and never
 * propagated.
 */
package com.vk.superapp.browser.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.browser.support.FileDownloader2

public class SuperAppLoadingBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (!TextUtils.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, intent.action)) return
            val extras: Bundle = intent.extras ?: return

            val query = DownloadManager.Query()
            // Bundle.getLong yields 0 when the id extra is absent, so the query then simply
            // matches nothing.
            query.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID))
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            var cursor: Cursor? = null
            try {
                cursor = downloadManager.query(query)
                // Filtering by one id gives at most one row; an empty cursor reports nothing.
                if (cursor.moveToFirst()) reportDownloadResult(cursor)
            } finally {
                try {
                    // Close failures are swallowed so they cannot replace an earlier exception.
                    cursor?.close()
                } catch (ignored: Exception) {
                }
            }
        } catch (e: Throwable) {
            Log.w("LoadingBroadcastReceiv", e)
        }
    }

    private fun reportDownloadResult(cursor: Cursor) {
        val id: Long = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
        // Statuses other than successful or failed, such as pending, running or paused, trigger no
        // call.
        when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
            // Success is reported as the pair (true, 0); failure carries (false, reason code).
            DownloadManager.STATUS_SUCCESSFUL -> FileDownloader2.completeDownload(id, true to 0)
            DownloadManager.STATUS_FAILED -> {
                val reason: Int =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                FileDownloader2.completeDownload(id, false to reason)
            }
        }
    }
}
