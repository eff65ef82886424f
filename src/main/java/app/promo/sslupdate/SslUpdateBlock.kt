/*
 * Promo list item that asks the user to install an SSL security update. It inflates its own layout
 * into an SslUpdateViewHolder and binds the base promo content. It picks button labels by Android
 * version and reports clicks to the block's listener as result codes: 42 for update, 43 for skip
 * or close.
 */
package app.promo.sslupdate

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.promo.items.PromoItemStyle
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock

class SslUpdateBlock(
    context: Context,
    themeInfo: PromoItemStyle
) : BaseInfoBlock(
    context,
    TYPE.SSL_UPDATE,
    themeInfo,
    STYLE.TEXT_BUTTON
) {

    override fun getLayoutId(): Int = R.layout.item_promo_ssl_update

    override fun getViewType(): Int = 72

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the returned holder's
     * view itself.
     */
    override fun createViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder = SslUpdateViewHolder(
        LayoutInflater.from(parent?.context).inflate(getLayoutId(), parent, false)
    )

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemsCount: Int,
        isSelected: Boolean
    ) {
        // Any other holder type is left unbound instead of being cast.
        if (holder !is SslUpdateViewHolder) return

        onBindItem(
            promoItem,
            type,
            style,
            holder
        )

        // The close icon reports the same skip result as the negative button.
        holder.closeButton.setOnClickListener {
            onSkipClick(this, position, it)
        }

        // VERSION_CODES.R is API 30, so newer devices get the security-update strings and older
        // ones the notice strings.
        val isLargerThanApi29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        holder.positiveButton.text = with(context) {
            if (isLargerThanApi29) {
                getString(R.string.ssl_get_security_update_link)
            } else {
                getString(R.string.notice_ssl_need_update_button)
            }
        }

        holder.negativeButton.text = with(context) {
            if (isLargerThanApi29) {
                getString(R.string.ssl_security_update_skip)
            } else {
                getString(R.string.notice_ssl_need_update_skip_button)
            }
        }

        // Listeners are set again on every bind, replacing ones from an earlier position when the
        // holder is recycled.
        holder.positiveButton.setOnClickListener {
            onUpdateClick(this, position, it)
        }
        holder.negativeButton.setOnClickListener {
            onSkipClick(this, position, it)
        }
    }

    private fun onSkipClick(block: SslUpdateBlock, position: Int, view: View) =
        block.listener.onResult(43, position, null)

    private fun onUpdateClick(block: SslUpdateBlock, position: Int, view: View) =
        block.listener.onResult(42, position, null)

    companion object
}
