/*
 * Lazily inflates a view stub the first time a Max messenger code state is bound, then wires its
 * action button to open the state's link and fills in the message text. The isLego flag picks
 * between two layouts. The lego path restyles the gradient button, the description and the
 * message, and highlights the phone number. The other path sets plain message text and configures
 * three icon cells. hide and setActionEnabled act only on views that bind has inflated, so calls
 * made before the first bind change nothing.
 */
package ui.auth.toolbar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import app.resids.ResourceIds
import authres.R_string
import g8.ViewIds
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.auth.verification.maxmessenger.MaxMessengerOpenerDelegate
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveStyle
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.show
import com.vk.core.view.components.cell.VkCell
import com.vk.superapp.ui.VkGradientButton
import app.text2.PhoneHighlighter
import icons.IconResources
import textsource.TextSource

class MaxMessengerCodeView(
    private val viewStub: ViewStub,
    private val maxMessengerOpenerDelegate: MaxMessengerOpenerDelegate,
    private val isLego: Boolean
) {

    /**
     * Guards the stub because ViewStub.inflate can only be called once; every later bind reuses
     * rootView instead of inflating again.
     */
    private var inflated = false
    private var actionView: View? = null
    private var rootView: View? = null

    fun hide() {
        rootView?.hide()
    }

    fun setActionEnabled(isEnabled: Boolean) {
        if (inflated) {
            actionView?.isEnabled = isEnabled
        }
    }

    fun bind(state: MethodSelectorCodeState.MaxMessenger) {
        if (!inflated) {
            inflated = true
            rootView = viewStub.inflate()
        }

        // Looked up again and given a new click action on every bind, so the button opens the link
        // of the most recently bound state rather than the first one.
        actionView = rootView?.findViewById(ViewIds.actionButton)
        actionView?.setThrottledClickAction { maxMessengerOpenerDelegate.openMessenger(state.maxMessengerOpenLink) }

        if (isLego) {
            (actionView as? VkGradientButton)?.run {
                setTextTint(ResourceIds.buttonTextColor)

                val monochruneRedColor = Color.rgb(0x1, 0xC5, 0xC8)
                val mediumSlateBlueColor = Color.rgb(0x4, 0x6E, 0xF4)
                val blueVioletColor = Color.rgb(0x57, 0x2D, 0xFF)
                val colors = intArrayOf(monochruneRedColor, mediumSlateBlueColor, blueVioletColor)
                setGradientColors(colors, GradientDrawable.Orientation.LEFT_RIGHT)
            }

            rootView?.findViewById<TextView>(ViewIds.descriptionView)?.run {
                setTextAppearance(viewStub.context.resolveStyle(ResourceIds.descriptionTextAppearance))
            }
            rootView?.findViewById<TextView>(ViewIds.messageView)?.run {
                // Spaces in the formatted phone become no-break spaces so the number is kept on
                // one line; a null result from formatPhone makes requireNotNull throw
                // IllegalArgumentException.
                val phoneWithNonBreakingSpaces = requireNotNull(VkPhoneFormatUtils.formatPhone(state.phoneMask, isLego)).replace(' ', '\u00A0')
                // Line breaks in the string resource, including the Unicode line separator, are
                // flattened to spaces so the message is laid out as a single run of text.
                val message = viewStub.resources.getString(R_string.messageText, phoneWithNonBreakingSpaces)
                    .replace('\n', ' ')
                    .replace('\r', ' ')
                    .replace('\u2028', ' ')
                // The highlighter receives the same no-break phone string that was inserted into
                // message.
                this.text = PhoneHighlighter.highlight(context, message, phoneWithNonBreakingSpaces)
                setTextAppearance(context.resolveStyle(ResourceIds.messageTextAppearance))
            }
        } else {
            rootView?.findViewById<TextView>(ViewIds.messageView)?.run {
                val phoneWithNonBreakingSpaces = requireNotNull(VkPhoneFormatUtils.formatPhone(state.phoneMask, isLego)).replace(' ', '\u00A0')
                val message = viewStub.resources.getString(R_string.messageText, phoneWithNonBreakingSpaces)
                    .replace('\n', ' ')
                    .replace('\r', ' ')
                    .replace('\u2028', ' ')
                this.text = message
            }

            bindCell(ViewIds.firstCell, IconResources.leftIconFirst, R_string.firstCellTitle)
            bindCell(ViewIds.secondCell, IconResources.leftIconSecond, R_string.secondCellTitle)
            bindCell(ViewIds.thirdCell, IconResources.leftIconThird, R_string.thirdCellTitle)
        }

        rootView?.show()
    }

    /**
     * Returns without doing anything if bind has not inflated the stub yet or the layout has no
     * view with this id; otherwise it gives the cell a small left icon and a title from the string
     * resource.
     */
    private fun bindCell(id: Int, leftIconRes: Int, textRes: Int) {
        val root = rootView ?: return
        val cell = root.findViewById<VkCell?>(id) ?: return
        cell.setLeft(
            VkCell.Left.Content(
                VkCell.Left.Main.Config(
                    iconRes = leftIconRes,
                    size = VkCell.Left.Main.Size.Small
                )
            )
        )

        cell.setMiddle(
            VkCell.Middle.Content(
                VkCell.Middle.Config(
                    title = TextSource.fromResource(textRes)
                )
            )
        )
    }
}
