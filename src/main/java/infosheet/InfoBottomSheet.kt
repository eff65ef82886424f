/*
 * A bottom sheet that shows a title, a subtitle and either a drawable icon or a loaded photo, all
 * read from the arguments the two factory methods build. The title and action text ids, the
 * close-button flag and the custom theme live in fields. They are saved in onSaveInstanceState and
 * restored in onCreate. onAttach wraps the host context in either the custom theme or the default
 * SAK theme. getContext returns that themed context, and createContentView inflates through it.
 */
package infosheet

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.vk.core.ui.bottomsheet.BottomSheetContentDialog
import com.vk.core.view.components.picture.VkImage
import com.vk.superapp.utils.wrapWithSakTheme

class InfoBottomSheet : BottomSheetContentDialog() {
    /**
     * Null before onAttach and after onDetach, so getContext returns null outside that window.
     */
    private var themedContext: Context? = null

    /**
     * Reported through isCompact.
     */
    private var showCloseButton = false

    /**
     * Supplies getTitleText; the title view in the layout shows the arg_title string instead.
     */
    @StringRes
    private var titleResId = R.string.info_bottom_sheet_title

    @StringRes
    private var subtitleResId = R.string.info_bottom_sheet_action

    /**
     * Nothing in this class changes it, so hasAction always returns true.
     */
    private var defaultFlag: Boolean = true

    /** -1 while no custom theme is set. */
    @StyleRes
    private var customThemeResId: Int = -1

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Cloning the inflater with the themed context makes the layout resolve attributes from
        // the theme chosen in wrapContext.
        val contentView = inflater
            .cloneInContext(themedContext)
            .inflate(R.layout.info_bottom_sheet, container, false)

        contentView.findViewById<TextView>(R.id.title).text =
            arguments?.getString("arg_title")
        contentView.findViewById<TextView>(R.id.subtitle).text =
            arguments?.getString("arg_subtitle")

        val iconView = contentView.findViewById<ImageView>(R.id.icon).apply {
            // With no arg_icon key, getInt yields 0; photo sheets never set it.
            setImageResource(arguments?.getInt("arg_icon") ?: 0)
        }

        // Icon sheets never store this key, so they also get 0f.
        val photoCornerRadius =
            arguments?.getFloat("arg_photo_corners_radius", 0f) ?: 0f
        // A zero corner radius means the photo is shown as a circle.
        val useRounding = photoCornerRadius == 0f

        // Only newWithPhoto stores arg_photo. With radius 0 the photo gets setCornerRadius(0f) and
        // setRound(true); with 12f it gets setCornerRadius(12f) and setRound(false).
        arguments?.getString("arg_photo")?.let { photo ->
            iconView.visibility = View.GONE
            contentView.findViewById<VkImage>(R.id.photo).apply {
                visibility = View.VISIBLE
                setCornerRadius(photoCornerRadius)
                setRound(useRounding)
                load(photo)
            }
        }

        return contentView
    }

    override fun getTitleText(): String =
        getString(titleResId)

    override fun getActionText(): String =
        getString(subtitleResId)

    override fun hasAction(): Boolean =
        defaultFlag

    override fun isCompact(): Boolean =
        showCloseButton

    fun setTitleResId(@StringRes resId: Int) {
        this.titleResId = resId
    }

    fun setSubtitleResId(@StringRes resId: Int) {
        this.subtitleResId = resId
    }

    fun setShowCloseButton(value: Boolean) {
        this.showCloseButton = value
    }

    private fun customThemeResId(): Int =
        customThemeResId

    fun setCustomThemeResId(@StyleRes resId: Int) {
        this.customThemeResId = resId
    }

    /**
     * Overrides the fragment's context so every caller, including getString lookups made through
     * it, sees the themed wrapper.
     */
    override fun getContext(): Context? =
        themedContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        themedContext = wrapContext(context)
    }

    /**
     * The value -1 selects the SAK theme; any other value is applied as a style resource.
     */
    private fun wrapContext(context: Context): Context =
        if (customThemeResId() == -1) {
            context.wrapWithSakTheme()
        } else {
            ContextThemeWrapper(context, customThemeResId())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A recreated fragment runs onAttach before this point with customThemeResId still -1, so
        // the restored theme must be re-applied here before super.onCreate. Each getInt falls back
        // to the field's current value if its key is absent.
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt("state_title_res_id", titleResId)
            subtitleResId = savedInstanceState.getInt("state_subtitle_res_id", subtitleResId)
            showCloseButton = savedInstanceState.getBoolean("state_show_close_button", showCloseButton)
            customThemeResId = savedInstanceState.getInt("state_custom_theme_res_id", customThemeResId)
            // super.getContext returns the unwrapped host context, which avoids wrapping the
            // themed context a second time.
            super.getContext()?.let { themedContext = wrapContext(it) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate.
        outState.putInt("state_title_res_id", titleResId)
        outState.putInt("state_subtitle_res_id", subtitleResId)
        outState.putBoolean("state_show_close_button", showCloseButton)
        outState.putInt("state_custom_theme_res_id", customThemeResId)
    }

    override fun onDetach() {
        super.onDetach()
        themedContext = null
    }

    companion object {

        /**
         * The custom theme is set as a field rather than an argument, so it reaches later
         * recreations only through saved state.
         */
        fun newWithIcon(
            @DrawableRes icon: Int,
            title: String,
            subtitle: String,
            @StyleRes customTheme: Int? = null
        ): InfoBottomSheet {
            val arguments = Bundle().apply {
                putInt("arg_icon", icon)
                putString("arg_title", title)
                putString("arg_subtitle", subtitle)
            }
            val fragment = InfoBottomSheet()
            // A null theme leaves -1, so the default SAK theme is used.
            customTheme?.let { fragment.setCustomThemeResId(it) }
            fragment.arguments = arguments
            return fragment
        }

        fun newWithPhoto(
            photo: String,
            title: String,
            subtitle: String,
            @StyleRes customTheme: Int? = null,
            photoCornersRadius: Float = 0f
        ): InfoBottomSheet {
            val arguments = Bundle().apply {
                putString("arg_photo", photo)
                putString("arg_title", title)
                putString("arg_subtitle", subtitle)
                putFloat("arg_photo_corners_radius", photoCornersRadius)
            }
            val fragment = InfoBottomSheet()
            customTheme?.let { fragment.setCustomThemeResId(it) }
            fragment.arguments = arguments
            return fragment
        }
    }
}
