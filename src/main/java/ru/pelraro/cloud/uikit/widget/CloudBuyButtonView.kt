/*
 * Builds a button-like frame that shows a title above a subtitle, both read from XML attributes.
 * The main constructor reads the text, text appearance style and color attributes and turns each
 * text into a TextView. It puts both views in an inner ConstraintLayout that fills the frame, then
 * chains them vertically so they sit as one block. When the view is inflated without attributes,
 * no children are created, so the getters return null and the setters do nothing.
 */
package ru.pelraro.cloud.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.pelraro.cloud.library.extensions.view.setVisible
import uikit.StyleableAttrs

class CloudBuyButtonView : FrameLayout {
    constructor(context: Context) : this(
        context,
        null
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * Both fields are null only when the view is built without an AttributeSet; otherwise they
     * hold the children created in the constructor.
     */
    private val mainTextView
            : TextView?
    private val descriptionTextView
            : TextView?

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        if (attrs == null) {
            mainTextView = null
            descriptionTextView = null
            return
        }
        // Every value is read before recycle(), because the TypedArray must not be used after it
        // is returned.
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.BUY_BUTTON_ATTRS
        )
        val mainText = attributes.getString(StyleableAttrs.MAIN_TEXT)
        // -1 marks an absent style; createTextView applies a style only when the id is positive.
        val mainTextStyle = attributes.getResourceId(StyleableAttrs.MAIN_TEXT_STYLE, -1)
        val descriptionText = attributes.getString(StyleableAttrs.DESCRIPTION_TEXT)
        val descriptionTextStyle = attributes.getResourceId(
            StyleableAttrs.DESCRIPTION_TEXT_STYLE,
            -1
        )
        // One color resource is shared by both texts; -1 means each TextView keeps its default
        // color.
        val textColor = attributes.getResourceId(StyleableAttrs.TEXT_COLOR, -1)
        attributes.recycle()

        val mainView = createTextView(mainText, mainTextStyle, textColor)
        mainTextView = mainView
        val descriptionView = createTextView(
            descriptionText,
            descriptionTextStyle,
            textColor
        )
        descriptionTextView = descriptionView

        // Children are added before the ConstraintSet clones the layout, because clone copies
        // constraints for existing children and needs every child to have an id.
        val layout = ConstraintLayout(context).apply {
            addView(mainView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            addView(descriptionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        ConstraintSet().apply {
            clone(layout)
            // A packed chain keeps the two texts together, and because its ends are tied to the
            // parent's top and bottom, the pair sits centered vertically as one block.
            setVerticalChainStyle(mainView.id, ConstraintSet.CHAIN_PACKED)
            // This ties the main text's top to the parent and its bottom to the description's top;
            // constrainBelow then links the description back to it, and that two-way link forms
            // the chain.
            constrainToNext(
                mainView,
                descriptionView,
                this
            )

            constrainBelow(
                mainView,
                descriptionView,
                this
            )
            applyTo(layout)
        }
    }

    /**
     * Places currentView under prevView, centers it horizontally between the parent's start and
     * end, and pins its bottom to the parent's bottom to close the chain.
     */
    private fun constrainBelow(
        prevView: View,
        currentView: View,
        constraintSet: ConstraintSet
    ) {
        with(constraintSet) {
            connect(currentView.id, ConstraintSet.TOP, prevView.id, ConstraintSet.BOTTOM)
            connect(currentView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(currentView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(currentView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
    }

    /**
     * Starts a chain at currentView: its top goes to the parent and it is centered horizontally.
     * Its bottom goes to nextView's top, or to the parent's bottom when nextView is null, which
     * simply centers the view.
     */
    private fun constrainToNext(
        currentView: View,
        nextView: View?,
        constraintSet: ConstraintSet
    ) {
        with(constraintSet) {
            connect(currentView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(currentView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(currentView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            nextView?.let {
                connect(currentView.id, ConstraintSet.BOTTOM, it.id, ConstraintSet.TOP)
            } ?: run {
                connect(currentView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        }
    }

    private fun createTextView(text: CharSequence?, styleId: Int, textColorResId: Int): TextView {
        // Only positive style ids wrap the context, so the -1 default keeps the frame's own theme;
        // this local shadows the view's context for the rest of the function.
        val context = if (styleId > 0) ContextThemeWrapper(context, styleId) else context
        return TextView(context, null, 0).apply {
            // A generated id is required because ConstraintSet connects views by id.
            id = View.generateViewId()
            this.text = text
            // Null, empty or whitespace-only text, such as "  ", hides the view.
            setVisible(text != null && !text.isBlank())
            if (textColorResId != -1) {
                setTextColor(context.resources.getColor(textColorResId))
            }
        }
    }

    fun getDescriptionTextView(): TextView? = descriptionTextView

    fun getMainTextView(): TextView? = mainTextView

    fun setDescriptionText(text: CharSequence) {
        descriptionTextView?.text = text
    }

    fun setMainText(text: CharSequence) {
        mainTextView?.text = text
    }

    /**
     * Only the main text is recolored; the description keeps the color set at construction.
     */
    fun setTextColor(color: Int) {
        mainTextView?.setTextColor(color)
    }
}
