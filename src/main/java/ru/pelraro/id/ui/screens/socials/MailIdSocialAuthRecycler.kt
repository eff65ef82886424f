/*
 * Shows a vertical list of sign-in buttons, one for each MailIdAuthType in data. Each button is
 * styled from the descriptions table and reports its type to a single click listener. Every
 * constructor ends in setupList, which installs a vertical LinearLayoutManager, the adapter and a
 * SpacingDecoration. The decoration's margin comes from XML attributes or from the default_margin
 * dimension. The adapter reads data and descriptions on each bind. The holder reads clickListener
 * only when a button is tapped, so the listener may be set before or after the list is shown.
 */
package ru.pelraro.id.ui.screens.socials

import design.ButtonColorDefaults
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mailid.Dimens
import app.res.ids2.DrawableRes
import mailid.Ids
import mailid.Layouts
import mailid.Strings
import mailid.Styleables
import ru.pelraro.id.models.authresult.MailIdAuthType

class MailIdSocialAuthRecycler : RecyclerView {

    /**
     * Without attributes there is no styled margin to read, so the default_margin dimension is
     * passed straight to setupList.
     */
    constructor(context: Context) : super(context) {
        setupList(readDefaultMargin(context))
    }

    /**
     * The constructors that take attributes go through applyAttributes, so element_vertical_margin
     * set in XML overrides the default margin.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs)
    }

    /**
     * Holds the resource ids for one button's icon, text and background, plus the auth type it
     * reports when tapped. textColor holds an already resolved color value, not a resource id.
     */
    data class SocialButtonDescription(
        val icon: Int,
        val text: Int,
        val textColor: Int,
        val buttonBackground: Int,
        val authType: MailIdAuthType
    )

    /**
     * This is a property initializer, so it runs after the RecyclerView super constructor and
     * before any constructor body; context is therefore already set when ContextCompat.getColor is
     * called. Each entry's authType equals its key.
     */
    val descriptions: Map<MailIdAuthType, SocialButtonDescription> = mapOf(
        MailIdAuthType.GMAIL to SocialButtonDescription(
            icon = DrawableRes.ic_google,
            text = Strings.mail_id_screen_all_signin_by_google,
            textColor = Color.parseColor("#757575"),
            buttonBackground = DrawableRes.bg_google,
            authType = MailIdAuthType.GMAIL
        ),
        MailIdAuthType.FB to SocialButtonDescription(
            icon = DrawableRes.ic_fb,
            text = Strings.mail_id_screen_all_signin_by_fb,
            textColor = ContextCompat.getColor(context, android.R.color.white),
            buttonBackground = DrawableRes.bg_fb,
            authType = MailIdAuthType.FB
        ),
        MailIdAuthType.VKID to SocialButtonDescription(
            icon = DrawableRes.ic_vk,
            text = Strings.mail_id_screen_all_signin_by_vk,
            textColor = ContextCompat.getColor(context, android.R.color.white),
            buttonBackground = DrawableRes.bg_vk,
            authType = MailIdAuthType.VKID
        ),
        MailIdAuthType.OK to SocialButtonDescription(
            icon = DrawableRes.ic_ok,
            text = Strings.mail_id_screen_all_signin_by_ok,
            textColor = ContextCompat.getColor(context, android.R.color.white),
            buttonBackground = DrawableRes.bg_ok,
            authType = MailIdAuthType.OK
        ),
        MailIdAuthType.MAIL to SocialButtonDescription(
            icon = DrawableRes.ic_mail,
            text = Strings.mail_id_screen_all_signin_by_mail,
            textColor = ContextCompat.getColor(context, ButtonColorDefaults.mail_button_text),
            buttonBackground = DrawableRes.bg_mail,
            authType = MailIdAuthType.MAIL
        ),
        MailIdAuthType.YANDEX to SocialButtonDescription(
            icon = DrawableRes.ic_mail,
            text = Strings.mail_id_screen_all_signin_by_yandex,
            textColor = ContextCompat.getColor(context, ButtonColorDefaults.mail_button_text),
            buttonBackground = DrawableRes.bg_mail,
            authType = MailIdAuthType.YANDEX
        )

    )

    /**
     * Sets the order of the buttons on screen. Each position is looked up in descriptions when it
     * is bound, so the list must only hold types that have an entry there.
     */
    var data: List<MailIdAuthType> = listOf()


    private var clickListener: ((MailIdAuthType) -> Unit)? = null

    private fun readDefaultMargin(context: Context) = context.resources.getDimension(Dimens.default_margin)

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The TypedArray is recycled once the margin has been read from it.
        val a = context.obtainStyledAttributes(attrs, Styleables.MailIdSocialAuthRecycler)

        // If the attribute is absent, getDimension falls back to default_margin, so both paths
        // yield a pixel value.
        setupList(
            a.getDimension(
                Styleables.MailIdSocialAuthRecycler_element_vertical_margin,
                readDefaultMargin(context)
            )
        )
        a.recycle()
    }

    /**
     * Each call adds another SpacingDecoration next to any already present, so offsets add up if
     * it is called more than once.
     */
    fun setupList(elementVerticalMargin: Float) {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = SocialButtonsAdapter()
        addItemDecoration(SpacingDecoration(elementVerticalMargin))
    }

    fun setClickListener(listener: (MailIdAuthType) -> Unit) {
        clickListener = listener
    }

    private inner class SocialButtonsAdapter : RecyclerView.Adapter<ButtonViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
            return ButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(Layouts.layout_mail_id_social_auth_button, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
            // getValue throws NoSuchElementException when data holds a type with no entry in
            // descriptions.
            holder.bind(
                descriptions.getValue(data[position])
            )
        }

        override fun getItemCount() = data.size
    }

    private inner class ButtonViewHolder(view: View) : ViewHolder(view) {
        /**
         * Looked up once per holder on its first bind, then reused whenever the holder is rebound.
         */
        private val iconView by lazy {
            view.findViewById<ImageView>(Ids.mail_id_social_auth_button_icon)
        }
        private val titleView by lazy {
            view.findViewById<TextView>(Ids.mail_id_social_auth_button_text)
        }

        fun bind(buttonDescription: SocialButtonDescription) {
            iconView.setImageResource(buttonDescription.icon)
            titleView.setText(buttonDescription.text)
            titleView.setTextColor(buttonDescription.textColor)
            itemView.setBackgroundResource(buttonDescription.buttonBackground)
            // Replaces any listener set by an earlier bind of this recycled view. clickListener is
            // read at tap time, so while it is null a tap does nothing.
            itemView.setOnClickListener {
                this@MailIdSocialAuthRecycler.clickListener?.invoke(buttonDescription.authType)
            }
        }
    }

    class SpacingDecoration(
        private val elementVerticalMargin: Float
    ) : RecyclerView.ItemDecoration() {

        /**
         * Gives each side of a gap half the margin. For a margin of 16 px, the first item gets 8
         * below, the last gets 8 above, and middle items get 8 on both sides. Every gap between
         * neighbours is then 16, and the list's outer edges get no offset. Halves are truncated,
         * so a margin of 15 yields gaps of 14.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val currentPosition = parent.getChildAdapterPosition(view)
            // Первый элемент
            if (currentPosition == 0) {
                outRect.bottom = (elementVerticalMargin / 2).toInt()
                return
            }

            // Последний элемент
            if (currentPosition == (state.itemCount - 1)) {
                outRect.top = (elementVerticalMargin / 2).toInt()
                return
            }

            // Остальные посередине
            outRect.top = (elementVerticalMargin / 2).toInt()
            outRect.bottom = (elementVerticalMargin / 2).toInt()
        }
    }
}
