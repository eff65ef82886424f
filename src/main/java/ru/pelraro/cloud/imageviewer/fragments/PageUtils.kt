/*
 * Stateless helpers that viewer pages share: sizing thumbnails from the navigation bar, building
 * an item's info label, binding a file row's name, size, date and icon, showing load errors, and
 * switching full screen through the hosting activity. Error display goes from showError or
 * showErrorState to a tappable "more" link, which calls showErrorReport to send a support report
 * with the cloud path and stack trace. The visibility and full-screen helpers reach the activity
 * through ViewerMenuController.ImageViewerHost or Toggleable, so they only act when the activity
 * implements those interfaces.
 */
package ru.pelraro.cloud.imageviewer.fragments

import android.content.Context
import android.content.res.Configuration
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.io.UnsupportedEncodingException
import payment.listeners.Toggleable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.imageviewer.ViewerMenuController
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.utils.ContextUtils
import ru.pelraro.cloud.utils.ExceptionUtils
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.FormatUtils
import ru.pelraro.cloud.utils.FutureTimeUtils
import ru.pelraro.cloud.utils.HtmlLinkUtils
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.cloud.utils.reportsender.ReportSender
import vk.team.cloud.logger.facade.CloudLogger

object PageUtils {

	@JvmStatic
	fun getThumbnailSize(context: Context?): Int {
		if (context == null) {
			return 0
		}
		val configuration = context.resources.configuration
		if (!ViewUtils2.hasNavigationBar(context.resources)) {
			return 0
		}
		return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.hasLargeScreenFeature(
				context
			)
		) 0 else ViewUtils2.getNavigationBarHeight(context)
	}

	@JvmStatic
	fun getItemInfo(context: Context?, mediaItem: CloudMediaItem?): String {
		if (mediaItem == null || context == null) {
			return ""
		}
		if (FileStateCodes.isReadyState(mediaItem.mimeType)) {
			val date = mediaItem.modifiedTime
			return if (date == 0L || date > FutureTimeUtils.farFutureMillis()) {
				""
			} else FormatUtils.formatDateLabel(context, date)
		}
		return mediaItem.name
	}

	@JvmStatic
	fun showError(
		e: Exception?,
		cloudPath: String?,
		stateText: TextView,
		errorText: TextView
	) {
		// Passes no page type, so a generic error shows the photo error text.
		showErrorState(e, cloudPath, stateText, errorText)
	}

	enum class PageType {
		IMAGE,
		VIDEO,
		MUSIC,
		OTHER
	}

	@JvmStatic
	fun showErrorState(
		e: Exception?,
		cloudPath: String?,
		stateText: TextView,
		errorText: TextView,
		pageType: PageType? = null
	) {
		// The checks run in order: a network error shows the page-type text with no link,
		// NoSpaceException shows the free-space message, and any other error shows the page-type
		// text plus a "more" link.
		val context = stateText.context
		if (ExceptionUtils.isNoNetworkError(context, e)) {
			// A null, IMAGE or MUSIC page type falls through to the photo error text.
			val string = when (pageType) {
				PageType.OTHER -> context.getString(R.string.image_viewer_state_other_error)
				PageType.VIDEO -> context.getString(R.string.image_viewer_state_video_error)
				else -> context.getString(R.string.image_viewer_state_photo_error)
			}
			stateText.setText(string)
			errorText.visibility = View.GONE
			return
		}
		if (e is NoSpaceException) {
			errorText.visibility = View.VISIBLE
			stateText.setText(R.string.no_free_space_message)
			errorText.visibility = View.GONE
			return
		}

		val string = when (pageType) {
			PageType.OTHER -> context.getString(R.string.image_viewer_state_other_error)
			PageType.VIDEO -> context.getString(R.string.image_viewer_state_video_error)
			else -> context.getString(R.string.image_viewer_state_photo_error)
		}
		stateText.setText(string)

		errorText.visibility = View.VISIBLE
		// Tapping the link sends a report whose prefix is the file-info warning followed by the
		// cloud path.
		HtmlLinkUtils.setHtmlText(context, errorText, context.getString(R.string.more)) { view, id, data ->
			showErrorReport(
				context,
				"\n" + context.getString(R.string.warning_file_info) + "\n" + cloudPath + "\n",
				e
			)
		}
	}

	/**
	 * Builds the trace text from the exception's toString and its stack trace. If getting the
	 * stack trace throws UnsupportedEncodingException, this is logged and the report still goes
	 * out with only the toString part. A null exception sends an empty trace.
	 */
	private fun showErrorReport(context: Context, prefixMessage: String, e: Exception?) {
		var exceptionStackTrace = ""
		if (e != null) {
			exceptionStackTrace += "\n\n$e"
			try {
				val stackTrace = ReportSender.getStackTraceText(e)
				// trimIndent drops one blank first line and one blank last line, so the trace ends
				// up with single newlines around it.
				exceptionStackTrace +=
					("\n\n$stackTrace\n\n").trimIndent()
			} catch (e1: UnsupportedEncodingException) {
				CloudLogger.logDebug(PageUtils::class.java.name) {
					e1.toString()
				}
			}
		}
		ReportSender.sendSupportReport(
			context, context.getString(R.string.warning_failed_to_load_picture), prefixMessage, exceptionStackTrace
		)
	}

	@JvmStatic
	fun setControlsVisible(context: Context?, show: Boolean) {
		if (context == null) {
			return
		}
		val activity = ContextUtils.getActivity(context)
		if (activity is ViewerMenuController.ImageViewerHost) {
			if (show) {
				(activity as ViewerMenuController.ImageViewerHost).onLoadError()
			} else {
				(activity as ViewerMenuController.ImageViewerHost).onPageChanged()
			}
		}
	}


	@JvmStatic
	fun setFileIcon(icon: ImageView, mimeType: Int) {
		// Looks up the icon by the raw mimeType, with no ready-state adjustment.
		val fileIcons = FileUtils.iconsByType[mimeType]
		icon.setImageResource(fileIcons!!.iconRes)
	}

	@JvmStatic
	fun setFolderOrFileIcon(icon: ImageView, mimeType: Int) {
		// ready items are looked up with the 0x1000 bit set
		val fileIcons = if (FileStateCodes.isReadyState(mimeType)) {
			FileUtils.iconsByType[mimeType or 0x1000]
		} else {
			FileUtils.iconsByType[mimeType]
		}
		icon.setImageResource(fileIcons!!.iconRes)
	}

	@JvmStatic
	fun bindItem(name: TextView, meta: TextView, icon: ImageView, data: CloudMediaItem) {
		bindItemView(name, meta, icon, data, true)
	}

	@JvmStatic
	fun bindItemView(
		name: TextView, meta: TextView, icon: ImageView, data: CloudMediaItem, isDarkIcon: Boolean = true
	) {
		name.text = data.name
		val size = FileUtils.bytesToString(
			meta.context, data.size
		)
		meta.text = Html.fromHtml(
			size + " &#183; " + FormatUtils.formatDateLabel(
				meta.context, data.modifiedTime
			)
		)
		// Deep-link items count as infected when isExternal is set; other items count as infected
		// when the FLAG_SPECIAL bit is set in attributes.
		val isInfected = (if (data is CloudMediaItemDeepLink) data.isExternal
		else data.attributes and CloudFile.FLAG_SPECIAL != 0)
		val fileIcons: FileUtils.IconResources?
		if (isInfected) {
			// The tag string records which branch picked the icon.
			icon.tag = "INFECTED"
			// dedicated icon entry for infected files
			fileIcons = FileUtils.iconsByType[8192]
		} else {
			icon.tag = "NOT_INFECTED"
			fileIcons = FileUtils.iconsByType[data.mimeType]
		}
		// If there is no icon entry, the previous image stays in place.
		if (fileIcons != null) {
			// isDarkIcon true selects iconResAlt, false selects iconRes.
			icon.setImageResource(if (isDarkIcon) fileIcons.iconResAlt else fileIcons.iconRes)
		}
	}

	@JvmStatic
	fun setFullScreen(context: Context?, fullScreen: Boolean) {
		if (context != null) {
			// The activity is resolved from the context, and a null activity makes the call a
			// no-op.
			val toggleable = ContextUtils.getActivity(context) as Toggleable?
			toggleable?.setEnabled2(fullScreen)
		}
	}

	@JvmStatic
	fun toggleFullScreen(context: Context?) {
		// Unlike setFullScreen, this casts the context itself, so the context passed in must
		// implement Toggleable.
		val toggleable = context as Toggleable?
		if (toggleable == null) {
			return
		}
		toggleable.setEnabled2(!toggleable.isEnabled)
	}

	@JvmStatic
	fun isFullScreen(context: Context?): Boolean {
		// Returns false for a null context; otherwise the resolved activity must implement
		// Toggleable.
		if (context != null) {
			val activity = ContextUtils.getActivity(context)
			return (activity as Toggleable).isEnabled
		}
		return false
	}
}
