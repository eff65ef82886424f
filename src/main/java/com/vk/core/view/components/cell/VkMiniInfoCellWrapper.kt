/*
 * Hosts a Compose mini info cell inside an Android view, so view-based code can fill it through
 * plain properties. Each public property reads and writes its own Compose mutable state, so
 * assigning middle, mode, icon, userStack or a click handler makes renderContent recompose with
 * the new value. renderContent builds a MiniInfoCellModel from the middle content and maps the
 * view-level Mode, Icon and UserStack to their Compose types. It then passes them, with the click
 * handlers, to MiniInfoCellContent. The Icon and UserStack conversions are composable, so they run
 * only during composition.
 */
package com.vk.core.view.components.cell

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.painter.Painter
import spans.asAnnotatedString
import appearance.mapping.asCharSequenceOrEmpty
import appearance.mapping.asString
import com.vk.core.compose.component.PainterSlotHost
import com.vk.core.compose.component.SlotContent
import com.vk.core.compose.component.cell.miniinfo.MiniInfoCell
import com.vk.core.compose.component.cell.miniinfo.MiniInfoCellContent
import com.vk.core.compose.component.cell.miniinfo.MiniInfoCellIconModel
import com.vk.core.compose.component.cell.miniinfo.MiniInfoCellModel
import com.vk.core.compose.component.cell.miniinfo.UserStackModel
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import richtext.AnnotatedTextValue
import com.vk.core.text.TextSource
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.view.model.AvatarModel
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.asPainter
import com.vk.core.view.model.toPainter

/**
 * View wrapper that hosts the Compose mini info cell: a text with an optional icon and a user avatar stack.
 */
class VkMiniInfoCellWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {
    enum class Mode {
        Base,
        BaseAccent,
        Link,
        AddInfo,
        MoreInfo;

        /**
         * Maps each entry to the MiniInfoCell mode of the same name. Because this when is used as
         * an expression, adding an entry to Mode will not compile until a branch is added here.
         */
        fun toMiniInfoCellMode(): MiniInfoCell.Mode = when (this) {
            Base -> MiniInfoCell.Mode.Base
            BaseAccent -> MiniInfoCell.Mode.BaseAccent
            Link -> MiniInfoCell.Mode.Link
            AddInfo -> MiniInfoCell.Mode.AddInfo
            MoreInfo -> MiniInfoCell.Mode.MoreInfo
        }
    }
    /**
     * Exactly one of text and annotatedText is set, because the primary constructor is private and
     * each public constructor fills only one of them. The onClick and onLongPress passed here are
     * stored privately and are not read by renderContent.
     */
    class MiddleContent private constructor(
        val text: TextSource? = null,
        val annotatedText: AnnotatedTextValue? = null,
        val multiline: Boolean = false,
        val chevron: Boolean = false,
        val isTextSelectable: Boolean = false,
        private val onClick: (() -> Unit)? = null,
        private val onLongPress: (() -> Unit)? = null,
        val semanticsConfiguration: SemanticsConfiguration? = null
    ) {
        /**
         * Sets text and leaves annotatedText null.
         */
        constructor(
            text: TextSource,
            multiline: Boolean = false,
            chevron: Boolean = false,
            isTextSelectable: Boolean = false,
            onClick: (() -> Unit)? = null,
            onLongPress: (() -> Unit)? = null,
            semanticsConfiguration: SemanticsConfiguration? = null
        ) : this(text, null, multiline, chevron, isTextSelectable, onClick, onLongPress, semanticsConfiguration)

        /**
         * Sets annotatedText and leaves text null.
         */
        constructor(
            annotatedText: AnnotatedTextValue,
            multiline: Boolean = false,
            chevron: Boolean = false,
            isTextSelectable: Boolean = false,
            onClick: (() -> Unit)? = null,
            onLongPress: (() -> Unit)? = null,
            semanticsConfiguration: SemanticsConfiguration? = null
        ) : this(null, annotatedText, multiline, chevron, isTextSelectable, onClick, onLongPress, semanticsConfiguration)
    }

    /**
     * Holds an icon source and an optional description until composition, when both are turned
     * into the Compose icon model.
     */
    class Icon(
        private val drawableSource: IconModel,
        private val contentDescription: TextSource? = null
    ) {
        /**
         * The description is resolved to a String here, so it follows the current composition's
         * resources. A null description stays null.
         */
        @Composable
        internal fun toCompose(): MiniInfoCellIconModel =
            MiniInfoCellIconModel.create(
                painter = drawableSource.asPainter(),
                contentDescription = contentDescription?.asString()
            )
    }

    /**
     * Holds the avatars and an optional counter for the avatar stack.
     */
    class UserStack(private val avatars: List<AvatarModel>, private val counter: Int? = null) {
        @Composable
        internal fun toCompose(): UserStackModel {
            // The builder adds the avatars first and then, only if a counter is present, a counter
            // slot.
            return UserStackModel.create {
                // The avatars are added in list order, and each one is drawn by converting its
                // AvatarModel to a Painter when its slot renders.
                addItems(avatars, object : PainterSlotHost<AvatarModel> {
                    @Composable
                    override fun renderPainter(data: AvatarModel, show: @Composable (Painter) -> Unit) {
                        show(data.toPainter())
                    }
                })
                // The check is for null, not for zero. A counter of 0 still adds a counter slot
                // that shows 0, while a null counter adds none.
                counter?.let { value ->
                    addCounter(object : SlotContent {
                        @Composable
                        override fun renderContent(set: @Composable (Int) -> Unit) {
                            set(value)
                        }
                    })
                }
            }
        }
    }

    /**
     * Starts with empty text so renderContent has valid middle content before the first
     * assignment.
     */
    private val middleState = mutableStateOf<MiddleContent>(MiddleContent(text = TextSource.empty()))
    var middle: MiddleContent
        get() = middleState.value
        set(value) { middleState.value = value }

    /**
     * Starts in Base mode, so the cell uses the plain style until mode is set.
     */
    private val modeState = mutableStateOf(Mode.Base)
    var mode: Mode
        get() = modeState.value
        set(value) { modeState.value = value }

    /**
     * A null icon or userStack is passed to MiniInfoCellContent as null.
     */
    private val iconState = mutableStateOf<Icon?>(null)
    var icon: Icon?
        get() = iconState.value
        set(value) { iconState.value = value }

    private val userStackState = mutableStateOf<UserStack?>(null)
    var userStack: UserStack?
        get() = userStackState.value
        set(value) { userStackState.value = value }

    /**
     * These cell-level handlers are the only ones passed to MiniInfoCellContent. The handlers
     * stored inside MiddleContent are not used here.
     */
    private val onClickState = mutableStateOf<(() -> Unit)?>(null)
    var onClick: (() -> Unit)?
        get() = onClickState.value
        set(value) { onClickState.value = value }

    private val onLongClickState = mutableStateOf<(() -> Unit)?>(null)
    var onLongClick: (() -> Unit)?
        get() = onLongClickState.value
        set(value) { onLongClickState.value = value }

    @Composable
    override fun renderContent() {
        // Annotated text takes precedence. Otherwise the plain text is used, and a null TextSource
        // becomes an empty string before being wrapped as an AnnotatedString.
        val middleText = middle.annotatedText?.toAnnotatedString() ?: asAnnotatedString(middle.text.asCharSequenceOrEmpty())
        // Only the middle-content flags go into the model. Mode, icon, user stack and handlers are
        // passed separately below.
        val model = MiniInfoCellModel.create(
            text = middleText,
            multiline = middle.multiline,
            chevron = middle.chevron,
            textSelectable = middle.isTextSelectable,
            semanticsConfiguration = middle.semanticsConfiguration
        )
        // Reading mode, icon, userStack, onClick and onLongClick here subscribes this composition
        // to their states, so setting any of them triggers a recomposition.
        MiniInfoCellContent(
            model = model,
            mode = mode.toMiniInfoCellMode(),
            icon = icon?.toCompose(),
            userStack = userStack?.toCompose(),
            onClick = onClick,
            onLongClick = onLongClick
        )
    }
}
