/*
 * Runs a screen where the user writes a bug report message, attaches up to six files picked
 * through the system chooser, and posts it all as a multipart form to a URL with a bearer token.
 * Picked URIs pass through readFileInfo into SelectedFile items held by the view model, whose
 * adapter fills the attachment list and whose item count drives the title. Sending disables the
 * submit button and enters selection mode. The OkHttp callback runs off the main thread,
 * re-enables the button through runOnUiThread and emits a ReportEvent. The collector started in
 * onCreate turns that event into a toast, and on success closes the screen.
 */
package ru.pelraro.bugreporter

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.IOException
import java.util.Objects

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import urirequest.UriRequestBody

import model.ReportEvent
import filecard.FileCardItem as SelectedFile

import ru.pelraro.bugreporter.databinding.ActivityBugreporterBinding
import ru.pelraro.bugreporter.output.BugReporterActivityViewModel

class BugReporterActivity: AppCompatActivity() {

    private val viewModel by viewModels<BugReporterActivityViewModel>()

    private lateinit var binding: ActivityBugreporterBinding

    /**
     * Undoes disableSubmit once a request has finished. It leaves selection mode so the close and
     * back handlers allow finishing again, and re-enables clearButton, which is the button wired
     * to onSendClicked.
     */
    private fun enableSubmit() {
        viewModel.exitSelectionMode()
        binding.clearButton.isEnabled = true
    }

    /**
     * Called before every request so a second submit can't start while one is in flight. While
     * selectionModeData is true, onCloseClicked and onBackClicked refuse to finish.
     */
    private fun disableSubmit() {
        viewModel.enterSelectionMode()
        binding.clearButton.isEnabled = false
    }

    private fun pickFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        try {
            // Request code 100 must match the check in onActivityResult, or the picked file is
            // ignored. If no activity can handle the chooser, the exception is caught and a toast
            // is shown instead of crashing.
            startActivityForResult(Intent.createChooser(intent, "Pick a file"), 100)
        } catch (e: Exception) {
            Toast.makeText(this, "Please install a file manager.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the list item from FileInfo, turning a null name or null size label into an empty
     * string. The raw byte size, which may be -1 when unknown, is passed on unchanged.
     */
    fun FileInfo.toSelectedFile(removeLambda: (SelectedFile) -> Unit): SelectedFile {
        return SelectedFile(
            name ?: "",
            sizeMb ?: "",
            size,
            uri,
            removeLambda
        )
    }

    // Size in megabytes, rounded up to one decimal place
    private fun formatSizeMb(size: Long): String {
        // Multiplying by ten before ceil and dividing after rounds up to tenths. For example,
        // 1,100,000 bytes is about 1.049 MB, times 10 is 10.49, ceil gives 11, and the result is
        // 1.1, shown as "1.1 M".
        val resultMb: Double =
            kotlin.math.ceil((size / 1024.0 / 1024.0) * 10.0) / 10.0
        return "%.1f M".format(resultMb)
    }

    /**
     * Only content URIs are queried. For any other scheme, or a null URI, the size stays -1 and
     * the size label stays null.
     */
    private fun readFileInfo(uri: Uri?): FileInfo {
        var fileSize = -1L
        var fileSizeMb: String? = null
        var displayName: String? = null
        val contentResolver = contentResolver
        if (uri?.scheme == ContentResolver.SCHEME_CONTENT) {
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    // A provider may leave out the SIZE column. In that case the index is -1, the
                    // size stays -1 and no megabyte label is made.
                    val rawSize = it.getColumnIndex(OpenableColumns.SIZE).let { idx ->
                        if (idx != -1)
                            it.getLong(idx)
                        else -1L
                    }
                    fileSize = rawSize
                    fileSizeMb = if (fileSize != -1L) {
                        formatSizeMb(fileSize)
                    } else null

                    // Unlike SIZE, a missing DISPLAY_NAME column throws here rather than falling
                    // back.
                    displayName = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                }
            }
        }

        // Falls back to the URI's last path segment when the provider gave no name or the URI is
        // not a content URI. This is null only when the URI is null.
        if (displayName == null) {
            displayName = uri?.lastPathSegment
        }

        return FileInfo(uri, displayName, fileSize, fileSizeMb)
    }

    /**
     * Same name lookup as readFileInfo without the size. sendFilesReport uses it to set each
     * part's filename.
     */
    private fun readFileName(uri: Uri?): String? {
        var displayName: String? = null
        val contentResolver = contentResolver
        if (uri?.scheme == ContentResolver.SCHEME_CONTENT) {
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {

                    displayName = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                }
            }
        }

        if (displayName == null) {
            displayName = uri?.lastPathSegment
        }

        return displayName
    }

    private fun onPickFileClicked(v: View) {
        pickFile()
    }

    private fun onSendClicked(
        logFilesZip: String,
        token: String,
        url: String,
        v: View
    ) {
        val mailText = binding.messageInput.text.toString()
        // An empty message stops the send with a toast. Attachments alone are never sent.
        if (mailText.isEmpty()) {
            Toast.makeText(
                this,
                "Введите текст сообщения",
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            val sz = viewModel.totalSizeData.value ?: 0L
            // Total attachment size limit: 200 MB
            if (sz < 200 * 1024 * 1024) {
                // The log archive URI from the intent is added after the size check and only when
                // its string is non-empty. It is never shown in the attachment list.
                val files = if (logFilesZip.isNotEmpty()) {
                    val logFileUri = logFilesZip.toUri()
                    viewModel.fileUris + logFileUri
                } else {
                    viewModel.fileUris
                }
                // When there are no URIs, only the text part is posted, through sendTextReport.
                if (files.isNotEmpty()) {
                    sendFilesReport(mailText, files, token, url)
                } else {
                    sendTextReport(mailText, token, url)
                }
            } else {
                Toast.makeText(
                    this,
                    "Общий размер отправляемых файлов превышает допустимый порог",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun onCloseClicked(v: View) {
        // While selectionModeData is true, taken here as a send in progress, tapping only shows a
        // toast. A long press, handled by onCloseLongClicked, finishes regardless.
        if (viewModel.selectionModeData.value == true) {
            Toast.makeText(
                this,
                "Подождите, идет отправка файлов",
                Toast.LENGTH_LONG
            ).show()
        } else {
            finish()
        }
    }

    private fun onCloseLongClicked(v: View): Boolean {
        finish()
        return true
    }

    private fun onBackClicked(v: View) {
        if (viewModel.selectionModeData.value == true) {
            Toast.makeText(
                this,
                "Подождите, идет отправка файлов",
                Toast.LENGTH_LONG
            ).show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBugreporterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to an empty token, the MAIN variant's url, and the string form
        // of Uri.EMPTY for the log archive.
        val token = intent.extras?.getString("token", "") ?: ""
        val url = intent.extras?.getString("url", BugReporter.UrlVariant.MAIN.url) ?: BugReporter.UrlVariant.MAIN.url
        val logFilesZip = intent.extras?.getString("logFilesZip", Uri.EMPTY.toString()) ?: Uri.EMPTY.toString()

        binding.attachmentsList.layoutManager = LinearLayoutManager(this)
        binding.attachmentsList.adapter = viewModel.adapter

        binding.titleText.text = getString(
            R.string.attachments_info,
            viewModel.itemCountData.toString(),
            "6",
            viewModel.totalSizeData.value?.let { formatSizeMb(it)}
        )
        // Rewrites the title whenever the item count changes. The size part is read from
        // totalSizeData at that moment rather than observed.
        viewModel.itemCountData.observe(this) { filesCount ->
            binding.titleText.text = getString(
                R.string.attachments_info,
                filesCount.toString(),
                "6",
                viewModel.totalSizeData.value?.let { formatSizeMb(it) }
            )
        }

        binding.clearButton.setOnClickListener { onSendClicked(logFilesZip, token, url, it) }
        binding.emptyText.setOnClickListener { onPickFileClicked(it) }
        binding.sendButton.setOnClickListener { onCloseClicked(it) }
        binding.sendButton.setOnLongClickListener { onCloseLongClicked(it) }
        binding.attachButton.setOnClickListener { onBackClicked(it) }

        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed. On
            // success, the one-second delay keeps the toast visible before finish.
            viewModel.events.collect { event ->
                when (event) {
                    is ReportEvent.Success -> {
                        Toast.makeText(
                            this@BugReporterActivity,
                            "Отчет отправлен!",
                            Toast.LENGTH_SHORT
                        ).show()
                        delay(1000)
                        finish()
                    }
                    is ReportEvent.Error -> {
                        Toast.makeText(
                            this@BugReporterActivity,
                            "Ошибка! "+event.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }


    }

    private fun sendTextReport(textToSend: String, token: String, url: String) {
        disableSubmit()
        // Both send paths cut the message to its first 500 characters before putting it in the
        // "description" form part.
        val body = textToSend.take(500)
        val client = OkHttpClient()
        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("description", body)
            .build()
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Authorization", "Bearer $token")
            .build()


        // enqueue runs the call asynchronously, and these callbacks arrive on an OkHttp thread.
        // That is why UI work goes through runOnUiThread and events are emitted from a launched
        // coroutine.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                enableSubmitOnUiThread()
                // Reports the exception's cause when it has one, otherwise the exception itself.
                emitError(" Исключение: ${e.cause ?: e}")
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                enableSubmitOnUiThread()
                // The body is never read, so the response is closed straight away. The status code
                // is still available afterwards for isSuccessful.
                response.close()
                if (response.isSuccessful) {
                    emitSuccess()
                } else {
                    emitError(" Код: ${response.code}")
                }
            }
        })
    }

    private fun sendFilesReport(
        textToSend: String,
        uries: List<Uri>,
        token: String,
        url: String
    ) {
        disableSubmit()

        val body = textToSend.take(500)

        // This client is limited to HTTP/1.1, while the text-only path uses a default
        // OkHttpClient.
        val client = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()

        Objects.toString(client.protocols)

        val requestBodyBuilder: MultipartBody.Builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("description", body)
        // Each URI becomes its own "files" part, named from readFileName, so the form repeats that
        // field once per attachment.
        for (uri in uries) {
            val fileName = readFileName(uri)
            requestBodyBuilder.addFormDataPart(
                "files",
                fileName,
                UriRequestBody(contentResolver, uri)
            )
        }
        val requestBody = requestBodyBuilder.build()

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Authorization", "Bearer $token")
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                enableSubmitOnUiThread()
                emitError(" Исключение: ${e.cause ?: e}")
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                enableSubmitOnUiThread()
                response.close()
                if (response.isSuccessful) {
                    emitSuccess()
                } else {
                    emitError(" Код: ${response.code}")
                }
            }
        })
    }

    private fun emitError(msg: String) {
        // Adds one more leading space, so the error toast shows its fixed prefix followed by this
        // text.
        lifecycleScope.launch { viewModel.events.emit(ReportEvent.Error(" "+msg)) }
    }

    private fun emitSuccess() {
        lifecycleScope.launch { viewModel.events.emit(ReportEvent.Success) }
    }

    private fun enableSubmitOnUiThread() {
        runOnUiThread { enableSubmit() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code 100 here matches pickFile. A cancelled pick or missing result data is
        // ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            val filesCount = viewModel.itemCountData.value ?: 0
            // The count is checked before adding, so at most six attachments are held. A null
            // count counts as 0.
            if (filesCount < 6) {
                // data.data may be null. readFileInfo then returns an item with no name, which
                // becomes an empty name.
                val uri = data.data
                viewModel.addFile(
                    readFileInfo(uri).toSelectedFile {
                        viewModel.removeFile(it)
                    }
                )
            } else {
                Toast.makeText(
                    this,
                    "Превышено допустимое количество отправлемых файлов",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Plain holder for one lookup from readFileInfo. size is -1 when unknown, and sizeMb is then
     * null.
     */
    class FileInfo(
        val uri: Uri?,
        val name: String?,
        val size: Long,
        val sizeMb: String?
    )

    companion object

}
