/*
 * A compact info cell that shows an optional icon, a middle text with an optional chevron, and an
 * optional user stack, all styled per Mode. At construction it checks LegoScreenGate. When the
 * gate is on, it hosts an embedded VkMiniInfoSexyCell and each bind call forwards the value to it.
 * Otherwise it inflates a layout and binds the child views directly. Assigning decorator, icon,
 * middle, mode or userStack stores the value and rebinds at once. The linked and expandable text
 * views are created lazily inside the container and reused on later binds.
 */
package com.vk.core.view.components.cell

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.resids.ResourceIds
import app.viewext.setTint
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.view.components.text.expandable.VkExpandableText
import com.vk.core.view.components.text.links.VkLinkedText
import com.vk.core.view.components.userstack.UserStackAvatar
import com.vk.core.view.components.userstack.VkUserStack
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconModel
import com.vk.core.text.TextSource
import theme.StyleAttrs
import lego.screen.LegoScreenGate
import res.LayoutIds
import res.ids.attr.ViewIds
import ui.drawables.dpToPxInt

class VkMiniInfoCell @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
	
	/**
	 * Built in both branches, but added as a child only when the gate is on at construction.
	 */
	private val sexyInfoCell = VkMiniInfoSexyCell(context, attrs, defStyleAttr)
	/**
	 * These child references stay null on the gate-on path, so the safe calls on them below do
	 * nothing there.
	 */
	private var linkedText: VkLinkedText? = null
	private var expandableText: VkExpandableText? = null
	private var userStackView: VkUserStack? = null
	private var iconView: ImageView? = null
	private var textView: TextView? = null
	private var container: FrameLayout? = null
	private var chevronView: ImageView? = null
	private var userStackContainer: FrameLayout? = null
	
	/**
	 * Changing the decorator restyles existing views through bindMode and then rebinds middle.
	 * Lazily created text views read the decorator only when they are built.
	 */
	var decorator: Decorator = DEFAULT_DECORATOR
		set(value) {
			field = value
			bindMode(mode)
			bindMiddle(middle)
		}
	var icon: Icon? = null
		set(value) {
			field = value
			bindIcon(value)
		}
	var middle: Middle? = null
		set(value) {
			field = value
			bindMiddle(value)
		}
	var mode: Mode = Mode.Base
		set(value) {
			field = value
			bindMode(value)
		}
	var userStack: UserStack? = null
		set(value) {
			field = value
			bindUserStack(value)
		}
	
	init {
		// When the gate is on, all binding is delegated to the embedded sexy cell
		if (LegoScreenGate.isLegoVisible(context)) {
			addView(sexyInfoCell)
		} else {
			LayoutInflater.from(context).inflate(LayoutIds.checkbox_item_layout, this, true)
			iconView = findViewById(ViewIds.icon)
			textView = findViewById(ViewIds.text)
			container = findViewById(ViewIds.container)
			chevronView = findViewById(ViewIds.chevron)
			userStackContainer = findViewById(ViewIds.user_stack_container)
		}
		// Applies the default Base styling. Icon, middle and userStack are not bound here, so
		// their views keep their inflated state until a setter runs.
		bindMode(mode)
		// Set after either branch, so the cell has the ripple background in both modes.
		background = RippleUtils.resolveRippleAttr(context, StyleAttrs.rippleBackground)
	}
	
	enum class Mode {
		Base,
		BaseAccent,
		Link,
		AddInfo,
		MoreInfo,
	}
	
	class UserStack(
		val avatars: List<UserStackAvatar>,
		val counter: Int? = null,
		val onClick: (() -> Unit)? = null
	)
	
	data class Middle(
		val text: TextSource,
		val multiline: Boolean = false,
		val chevron: Boolean = false,
		val isTextSelectable: Boolean = false,
		val isLinkedText: Boolean = false,
		val expandable: Expandable? = null
	)
	
	class Expandable(
		val expandButton: VkExpandableText.ExpandButton,
		val isExpanded: Boolean = false,
		val maxCollapsedLines: Int = 3,
		val expandController: VkExpandableText.ExpandableTextOwner? = null
	)
	
	class Icon(
		val drawableSource: IconModel,
		val contentDescription: TextSource? = null,
		val layoutGravity: Int? = null,
	)
	
	/**
	 * When enableIconTint is false, getIconTint returns null for every mode.
	 */
	open class DefaultDecorator(
		private val enableIconTint: Boolean = true,
	) : Decorator {
		
		override fun getIconTint(mode: Mode): ColorSource? = if (enableIconTint) {
			when (mode) {
				Mode.MoreInfo -> ColorSource.of(ResourceIds.iconColorSecondary)
				Mode.Base -> ColorSource.of(ResourceIds.iconColorPrimary)
				Mode.BaseAccent -> ColorSource.of(ResourceIds.iconColorPrimary)
				Mode.Link -> ColorSource.of(ResourceIds.iconColorPrimary)
				Mode.AddInfo -> ColorSource.of(ResourceIds.iconColorSecondary)
			}
		} else {
			null
		}
		
		/**
		 * In this class the result is used only to tint the chevron. Text colours come from
		 * getSecondaryColor.
		 */
		override fun getTextColor(mode: Mode): ColorSource = when (mode) {
			Mode.MoreInfo -> ColorSource.of(ResourceIds.iconColorSecondary)
			Mode.Base -> ColorSource.of(ResourceIds.iconColorPrimary)
			Mode.BaseAccent -> ColorSource.of(ResourceIds.iconColorAccent)
			Mode.Link -> ColorSource.of(ResourceIds.iconColorSecondary)
			Mode.AddInfo -> ColorSource.of(ResourceIds.iconColorSecondary)
		}
		
		override fun getSecondaryColor(mode: Mode): ColorSource = when (mode) {
			Mode.MoreInfo -> ColorSource.of(ResourceIds.textColorSecondary)
			Mode.Base -> ColorSource.of(ResourceIds.textColorPrimary)
			Mode.BaseAccent -> ColorSource.of(ResourceIds.textColorAccent)
			Mode.Link -> ColorSource.of(ResourceIds.textColorSecondary)
			Mode.AddInfo -> ColorSource.of(ResourceIds.textColorSecondary)
		}
		
		/**
		 * Only MoreInfo gets its own appearance. For example, Link falls through to
		 * textAppearanceBase.
		 */
		override fun getTextAppearance(mode: Mode): Int = when (mode) {
			Mode.MoreInfo -> ResourceIds.textAppearanceMoreInfo
			else -> ResourceIds.textAppearanceBase
		}
	}
	
	interface Decorator {
		
		fun getIconTint(mode: Mode): ColorSource?
		
		fun getTextColor(mode: Mode): ColorSource
		
		fun getSecondaryColor(mode: Mode): ColorSource
		
		fun getTextAppearance(mode: Mode): Int
	}
	
	/**
	 * Returns the cached view when it exists. Otherwise it builds one styled for the current
	 * decorator and mode, full width and wrap-content height, and caches it.
	 */
	private fun createExpandableText(): VkExpandableText {
		return expandableText ?: VkExpandableText(context).apply {
			setTextAppearance(decorator.getTextAppearance(mode))
			setTextColor(decorator.getSecondaryColor(mode).getColor(context))
			container?.addView(this, ViewGroup.LayoutParams(-1, -2))
			expandableText = this
		}
	}
	
	/**
	 * The new view starts as one line ending in an ellipsis. bindMiddle then sets maxLines from
	 * multiline.
	 */
	private fun createLinkedText(): VkLinkedText {
		return linkedText ?: VkLinkedText(context).apply {
			id = ViewIds.linked_text
			setTextAppearance(decorator.getTextAppearance(mode))
			setTextColor(decorator.getSecondaryColor(mode).getColor(context))
			ellipsize = TextUtils.TruncateAt.END
			maxLines = 1
			container?.addView(this, ViewGroup.LayoutParams(-2, -2))
			linkedText = this
		}
	}
	
	/**
	 * Does nothing unless expandableText exists, so bindMiddle creates it first. Each bind expands
	 * or collapses to match isExpanded, resetting any state the user changed.
	 */
	private fun bindExpandable(expandable: Expandable) {
		expandableText?.let {
			it.expandButton = expandable.expandButton
			it.maxCollapsedLines = expandable.maxCollapsedLines
			if (expandable.isExpanded) {
				it.expand()
			} else {
				it.collapse()
			}
			expandable.expandController?.bind(it)
		}
	}
	
	private fun bindIcon(icon: Icon?) {
		if (LegoScreenGate.isLegoVisible(context)) {
			sexyInfoCell.setIcon(icon)
		} else {
			if (icon == null) {
				iconView?.isGone = true
			} else {
				iconView?.isGone = false
				iconView?.setImageDrawable(icon.drawableSource.getDrawable(context))
				iconView?.contentDescription = icon.contentDescription?.getText(context)
				icon.layoutGravity?.let {
					// Gravity is applied only when the icon's params are
					// LinearLayout.LayoutParams. A null layoutGravity leaves the previous gravity
					// and margin in place.
					val params = iconView?.layoutParams as? LinearLayout.LayoutParams
					if (params != null) {
						params.gravity = it
						// A gravity other than CENTER_VERTICAL gets a 6dp top margin; for example,
						// Gravity.TOP gives 6dp and CENTER_VERTICAL gives 0.
						params.topMargin = if (it != Gravity.CENTER_VERTICAL) 6.dpToPxInt(context) else 0
						iconView?.layoutParams = params
					}
				}
			}
		}
	}
	
	private fun bindMiddle(middle: Middle?) {
		if (LegoScreenGate.isLegoVisible(context)) {
			sexyInfoCell.setMiddle(middle)
		} else {
			if (middle == null) {
				textView?.isGone = true
				container?.isGone = true
				chevronView?.isGone = true
				expandableText?.isGone = true
				linkedText?.isGone = true
			} else {
				// Example: isLinkedText false and expandable null shows the plain textView and
				// hides the container. Any linked or expandable flag switches to the container
				// instead.
				val isSimpleText = !middle.isLinkedText && middle.expandable == null
				
				textView?.isGone = !isSimpleText
				container?.isGone = isSimpleText
				expandableText?.isGone = middle.expandable == null
				// An expandable setting takes priority over linked text. With both set, only the
				// expandable view is shown.
				linkedText?.isGone = middle.expandable != null || !middle.isLinkedText
				
				// Picks the target view using the same priority. The created view is added to the
				// container, which was unhidden above.
				val finalTextView = when {
					middle.expandable != null -> createExpandableText()
					middle.isLinkedText -> createLinkedText()
					else -> textView
				}
				
				finalTextView?.let {
					it.isVisible = true
					it.text = middle.text.getText(context)
					// multiline removes the line limit with Int.MAX_VALUE; otherwise the text is
					// capped at one line.
					it.maxLines = if (middle.multiline) Int.MAX_VALUE else 1
					it.setTextIsSelectable(middle.isTextSelectable)
				}
				
				chevronView?.isGone = !middle.chevron
				
				// Runs after the text is set, so the expand or collapse state applies to the new
				// content.
				middle.expandable?.let { bindExpandable(it) }
			}
		}
	}
	
	/**
	 * Restyles only the views that already exist. Views created later pick up the same styling in
	 * their create function.
	 */
	private fun bindMode(mode: Mode) {
		if (LegoScreenGate.isLegoVisible(context)) {
			sexyInfoCell.setMode(mode)
		} else {
			textView?.apply {
				setTextAppearance(decorator.getTextAppearance(mode))
				setTextColor(decorator.getSecondaryColor(mode).getColor(context))
			}
			
			linkedText?.apply {
				setTextAppearance(decorator.getTextAppearance(mode))
				setTextColor(decorator.getSecondaryColor(mode).getColor(context))
			}
			
			expandableText?.apply {
				setTextAppearance(decorator.getTextAppearance(mode))
				setTextColor(decorator.getSecondaryColor(mode).getColor(context))
			}
			
			iconView?.apply {
				// The tint may be null when the decorator disables icon tinting.
				setTint(decorator.getIconTint(mode))
			}
			chevronView?.apply {
				// The chevron uses getTextColor, while the text views use getSecondaryColor.
				setTint(decorator.getTextColor(mode))
			}
		}
	}
	
	private fun bindUserStack(userStack: UserStack?) {
		if (LegoScreenGate.isLegoVisible(context)) {
			sexyInfoCell.setUserStack(userStack)
		} else {
			if (userStack == null) {
				userStackContainer?.isGone = true
			} else {
				userStackContainer?.isGone = false
				// The stack view is created and attached once, then reused on later binds.
				if (userStackView == null) {
					userStackView = VkUserStack(context).also { view ->
						userStackContainer?.addView(view)
					}
				}
				userStackView?.apply {
					setAvatars(userStack.avatars)
					counter = userStack.counter
					// Passes null when onClick is null, which clears any listener from an earlier
					// bind.
					setOnClickListener(
						userStack.onClick?.let { listener ->
							OnClickListener { view -> onUserStackClick(userStack, view) }
						}
					)
				}
			}
		}
	}
	
	/**
	 * Invokes the onClick of the UserStack captured when the listener was set.
	 */
	private fun onUserStackClick(userStack: UserStack, view: View) {
		userStack.onClick?.invoke()
	}
	
	companion object {
		/**
		 * A single default instance with icon tint on, shared by every cell that keeps the default
		 * decorator.
		 */
		private val DEFAULT_DECORATOR: DefaultDecorator = DefaultDecorator()
	}
}
