/*
 * Shows or hides one share button for the current folder. When the button is visible, a click
 * opens the web-link dialog for that folder and logs a share click. The button is looked up lazily
 * on first use, so the activity's layout must already be set when updateShareLink first runs. If
 * the view is absent, the safe calls turn every step into a no-op.
 */
package ru.pelraro.cloud.ui.files.renders

import android.view.View
import androidx.fragment.app.FragmentActivity
import clicks.ClickAction as ViewClickListener
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.models.snapshot.CloudFolder
import app.analytics.sharing.SharingEventTracker
import ru.pelraro.cloud.ui.weblink.WebLinkRender
import ru.pelraro.utils.BundleMapper

/**
 * Управляет кнопкой открытия доступа по ссылке.
 */
class ShareLinkButtonRender(private val activity: FragmentActivity) {
    /**
     * The lookup runs only once and its result is cached, a null result included, so the button
     * reads the same for the life of this object.
     */
    private val buttonLazy = lazy { activity.findViewById<View>(R.id.floatingActionMenuBaseShare) }
    private val button get() = buttonLazy.value

    fun getActivity(): FragmentActivity = activity

    fun updateShareLink(currentFolderPath: String?, showInUI: Boolean) {
        // The button shows only when showInUI is true and the path is a real folder. Null, "", "
        // " and "/" all hide it, while "/Photos" with showInUI true shows it.
        val isVisible = if (showInUI &&
            currentFolderPath != null &&
            currentFolderPath.isNotBlank() &&
            currentFolderPath != "/"
        ) {
            true
        } else {
            false

        }
        button?.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (!isVisible) {
            // Removing the listener stops a hidden button from keeping a click handler tied to an
            // earlier folder path.
            button?.setOnClickListener(null)
            return
        }
        // Each visible update replaces the previous listener, and the new one uses the
        // currentFolderPath passed to this call.
        button?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                // The same source string goes to both the dialog and the click tracker, so both
                // record the same origin.
                val source = "file_list"
                WebLinkRender.openWebLinkDialog(
                    activity,
                    CloudFolder(currentFolderPath),
                    source,
                    BundleMapper.toBundle("ShareLinkDialogAnalytics.Place.Key" to Place.BUTTON_SHARING)
                )
                SharingEventTracker.logFolderShareClick(source)
            }
        })
    }
}
