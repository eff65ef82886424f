/*
 * Error placeholder with an icon, a headline, a retry button and a description built from an HTML
 * message template. The constructor reads icon, text and color attributes over built-in defaults,
 * inflates the layout and starts with the button and description hidden. showError always reveals
 * the button, and for real failures it also shows the description. The description text goes to
 * HtmlLinkUtils together with the exception packed in a Bundle. onLinkClick, registered as the
 * link listener, reads the exception back from that Bundle and sends a report when the link is
 * clicked.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import java.util.Locale
import res.StyleableAttributes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.utils.HtmlLinkUtils
import ru.pelraro.cloud.utils.reportsender.ReportSender
import vk.team.cloud.logger.facade.CloudLogger

class CloudErrorAreaView : FrameLayout, HtmlLinkUtils.LinkClickListener, ErrorStateView {

    val icon: ImageView
    val text: TextView
    override val button: TextView
    private val description: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        // Defaults apply when attrs is null or an attribute is missing: the error cloud icon, the
        // request_error text and a white color.
        var icResId = R.drawable.ic_error_cloud2
        var textRes =
            context.resources.getString(R.string.request_error)

        var textColor = ContextCompat.getColor(context, R.color.white)
        attrs?.let {
            context.obtainStyledAttributes(attrs, StyleableAttributes.CloudErrorAreaView).apply {
                icResId = getResourceId(0, R.drawable.ic_error_cloud2)
                textColor = getColor(2, ContextCompat.getColor(context, R.color.white))
                // A missing text attribute returns null and keeps the default headline.
                getString(1)?.let {
                    textRes = it
                }
                recycle()
            }
        }

        addView(
            LayoutInflater
                .from(context)
                .inflate(R.layout.view_list_error_v2, this, false)
        )

        icon = findViewById(R.id.icon)
        text = findViewById(R.id.headline)
        button = findViewById(R.id.button_retry)
        description = findViewById(R.id.description)

        icon.setImageResource(icResId)
        text.text = textRes
        text.setTextColor(textColor)
        // Both stay hidden until showError decides what to reveal.
        button.setVisible(false)
        description.setTextColor(textColor)
        description.setVisible(false)
    }

    /**
     * The retry button is shown on every call, even when ex is null or a NoNetworkException.
     */
    override fun showError(ex: Exception?) {
        showError4(ex)
        button.setVisible(true)
    }

    private fun showError4(ex: Exception?) {
        // With no exception, or a NoNetworkException, there is no description, so only the
        // headline and button remain.
        if (ex == null || ex is NoNetworkException) {
            description.setVisible(false)
            return
        } else {
            description.setVisible(true)
        }
        val messageTemplate =
            context.resources.getString(R.string.failed_request_error_message)
        val data = Bundle()
        // Stores the exception under the key that onLinkClick reads back.
        data.putSerializable("b002", ex)
        description.setVisible(true)
        HtmlLinkUtils.setHtmlTextWithBundle(
            context,
            description,
            messageTemplate,
            this,
            data
        )
    }

    override fun onLinkClick(widget: View?, url: String?, data: Bundle?) {
        CloudLogger.logDebug(CloudErrorAreaView::class.java.name) {
            logSpannableClick(
                url
            )
        }
        if (url != null && data != null) {
            // Root-locale lowering makes the match case-insensitive without letting the device
            // locale change letters; other urls are ignored.
            when (url.lowercase(Locale.ROOT)) {
                "report_error" -> {
                    val exception =
                        data.getSerializable("b002") as Exception
                    ReportSender.sendExceptionReport(
                        context,
                        context.resources.getString(R.string.report_from_android_title), "",
                        exception
                    )
                }
            }
        } else {
            CloudLogger.logDebug(CloudErrorAreaView::class.java.name) {
                logNullParams(
                    url,
                    data
                )
            }
        }
    }

    fun setIconColor(@ColorInt color: Int) {
        // SRC_ATOP replaces the icon's colored pixels with the given color and keeps their
        // transparency.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Affects only the headline and description; the retry button keeps its own color.
     */
    fun setTextColor(@ColorInt color: Int) {
        text.setTextColor(color)
        description.setTextColor(color)
    }

    override fun setVisible(visible: Boolean) {
        // The cast picks the View extension instead of this member
        (this as View).setVisible(visible)
    }

    private fun logSpannableClick(url: String?): String = "onSpannableClicked $url"
    private fun logNullParams(url: String?, data: Bundle?): String =
        "[CloudErrorAreaView] nulls params url=$url data=$data"
}
