package ru.pelraro.cloud.ui.views.billing

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.HtmlLinkUtils

/**
 * A failed purchase offers "send a report": BillingFragment appends the send_report_link text to the error, lets
 * HtmlLinkUtils turn its link into a click on the fragment, and sends the report only when the clicked link is its
 * report tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class SendReportLinkTest {

    private fun clickedUrls(resId: Int): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val view = TextView(app)
        val clicked = mutableListOf<String>()
        HtmlLinkUtils.setHtmlText(app, view, "error\n" + app.getString(resId)) { _, url, _ -> clicked.add(url) }
        val text = view.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(view) }
        return clicked
    }

    @Test
    fun purchaseErrorOffersOneLinkThatIsTheFragmentsReportTag() {
        val tag = BillingFragment::class.java.getDeclaredField("DIALOG_REPORT_ERROR_TAG").apply { isAccessible = true }.get(null)
        assertEquals(listOf(tag), clickedUrls(R.string.send_report_link).map { it.lowercase() })
    }
}
