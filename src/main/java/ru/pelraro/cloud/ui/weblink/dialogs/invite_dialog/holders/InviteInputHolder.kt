/*
 * Turns typed invite addresses into removable chips and reports every change of the list to the
 * ActionListener2. Text in inputView becomes Chip views in chipContainer, and each chip carries an
 * InviteChipInfo as its tag. Typing a space, an IME Next or Done action, picking a suggestion and
 * pressing send with no chips all go through commitInputText. Each change goes to the listener
 * with a numeric code and adapterPosition, and the chip list is rebuilt from the views' tags. The
 * last child of chipContainer is never counted as a chip, and addChip always inserts new chips
 * before it.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders

import android.app.Application
import android.database.Cursor
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.view.iterator

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip

import listeners.ClickAction

import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutInviteItemHeaderBinding
import ru.pelraro.cloud.models.invites.InviteChipInfo
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider
import ui.actions.ActionHolder
import ru.pelraro.cloud.ui.dialogs.sharedfolders.AddUserDialog
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.ui.weblink.dialogs.renders.AccessActionRenderer
import ru.pelraro.cloud.utils.DimensionUtils
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.KeyboardUtils
import ru.pelraro.cloud.utils.UserAgentProvider

import app.invites.InviteHeaderModel

/**
 * reset undoes what bind takes on: the suggestion cursor opened in onEditorAttached and any posted
 * dropdown-offset update.
 */
class InviteInputHolder(
    itemView: View,
    action: ActionListener2,
    private val userAgentProvider: UserAgentProvider,
    private val dirsProvider: DirsProvider
) : ActionHolder<Any>(itemView, action) {

    /**
     * Chips are inflated and strings are read through this dialog theme, not through the raw item
     * context.
     */
    private val themedContext = ContextThemeWrapper(
        itemView.context,
        R.style.Theme_CloudRuMail_Light_Dialog
    )

    private val binding = DialogShareLinkLayoutInviteItemHeaderBinding.bind(itemView)
    private val inflater = LayoutInflater.from(themedContext)

    private val inputView = binding.dialogShareLinkInviteInput
    private val chipContainer = binding.dialogShareLinkInviteFlexBlock
    private val sendButton = binding.dialogShareLinkInviteSend

    /**
     * Pixel height for each chip's layout params; the stroke width below is applied only to chips
     * whose info is not valid.
     */
    private val chipHeight = DimensionUtils.dpToPx(24.0f, themedContext)
    private val chipStrokeWidth = DimensionUtils.dpToPx(1.0f, themedContext).toFloat()

    // for suggest
    private var inputCursor: Cursor? = null
    /**
     * Runs the deferred dropdown-offset updates; reset clears its queue.
     */
    private val handler = Handler()

    private val avatarHelper = InviteChipAvatarHelper(
        themedContext.applicationContext as Application,
        userAgentProvider,
        dirsProvider
    )

    override fun bind(model: Any) {
        // Any other model type throws, so the adapter must pair this holder only with header
        // models.
        if (model !is InviteHeaderModel) throw java.lang.IllegalArgumentException("model not is InviteListUserModel")

        // Listeners and the cursor are set up first, then the chips are rebuilt, and refreshState
        // runs last so the hint and send button match the new chip count.
        onEditorAttached()
        removeAllChips()
        addChips(model.chips)
        refreshState()

        sendButton.setOnClickListener(object : ClickAction() {
            override fun onViewClick(v: View?) {
                // With no chips, the typed text becomes chips first so that the send request
                // includes it; when chips already exist, leftover text is not committed.
                if (getChipCount() == 0) {
                    commitInputText()
                }
                notifySendRequested()
            }
        })

        binding.imageButton.setOnClickListener(::onAddButtonClick)
        chipContainer.setOnClickListener(::onFlexBlockClick)
        // Toggling access reports code 100 with the model's current isWritable.
        AccessActionRenderer.bindActionBlock(binding.dialogShareLinkInviteInputAccess, model.isWritable) { onItemAction(model) }
    }

    override fun reset() {
        // Drops any posted dropdown update, so it cannot run after the holder is reset.
        handler.removeCallbacksAndMessages(null)
        inputCursor?.close()
        inputCursor = null
    }

    /**
     * A single shared instance, so onEditorAttached can remove it before adding it again and never
     * stacks duplicate watchers across binds.
     */
    private val inputWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = postDropdownOffsetUpdate()
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Reports code 105 on every edit, including the clearing done by commitInputText.
            action?.onItemAction(105, adapterPosition, null)
            if (s.lastOrNull() == ' ') commitInputText()

            // Enabled while the text so far is a valid address or at least one chip exists.
            sendButton.isEnabled = InviteInputParser.isValidEmail(s.toString()) || getChipCount() > 0
        }
    }

    private fun onItemAction(model: InviteHeaderModel) {
        action?.onItemAction(100, adapterPosition, model.isWritable)
    }

    private fun onAddButtonClick(v: View) {
        action?.onItemAction(102, adapterPosition, null)
    }

    private fun onFlexBlockClick(v: View) {
        inputView.requestFocus()
        KeyboardUtils.showKeyboard(inputView)
    }

    /**
     * Call inside "onEditorAction"-fun [inputView]
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Next and Done both commit the text, and returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            commitInputText()
            return true
        }
        return false
    }

    /**
     * Call inside [onKeyListener] [inputView]
     */
    private fun onInputKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // при удалении (когда [inputView] пустой) отмечаем выбранный чип для удаления
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && inputView.length() == 0 && chipContainer.childCount > 1) {
            // Reached only on the key-down of Delete while the field is empty and at least one
            // chip exists.
            removeCheckedChips()
        }
        // Returning false leaves the key event unconsumed.
        return false
    }

    /**
     * Call inside "onItemClickListener" fun in [inputView]
     */
    private fun onSuggestionClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Commits whatever text the field holds when a suggestion is picked.
        commitInputText()
    }

    /**
     * Call inside "onCheckedChange"-fun of the chip
     */
    private fun onChipCheckedChanged(chip: Chip, info: InviteChipInfo, buttonView: CompoundButton, isChecked: Boolean) {
        // The tag is replaced by a copy of the original info with the new flag, so getChips
        // reports which chips are checked.
        chip.tag = info.copy(isChecked = isChecked)
        inputView.requestFocus()
        KeyboardUtils.showKeyboard(inputView)
    }

    /**
     * Разделить строку по любимым символам и создать чипы
     * и очистить поле ввода
     */
    private fun commitInputText() {
        val rawText = inputView.text.toString().trim()

        // Blank input returns early without clearing the field or notifying the listener.
        if (rawText.isEmpty()) return
        inputView.setText(null)

        val chipInfoList = InviteInputParser.extractEmails(rawText).toMutableList()
        // Text the parser yields nothing for still becomes one chip, built by
        // InviteInputParser.toChipInfo.
        if (chipInfoList.isEmpty()) {
            chipInfoList.add(InviteInputParser.toChipInfo(rawText))
        }

        chipInfoList.forEach(::addChip)

        refreshState()
        // Committing leaves every chip unchecked, so a Delete selection that was waiting is
        // dropped.
        uncheckAllChips()

        notifyChipsChanged()
    }

    private fun notifyChipsChanged() {
        // Code 104 carries the full current chip list.
        action?.onItemAction(104, adapterPosition, getChips())
    }

    private fun notifySendRequested() {
        // Code 103 carries the chip list at the moment of sending.
        action?.onItemAction(103, adapterPosition, getChips())
    }

    private fun addChip(chipInfo: InviteChipInfo) {
        // Inflated without a parent; the layout params are supplied by addView below.
        val chip = inflater.inflate(R.layout.dialog_share_link_layout_invite_chip, null) as Chip
        chip.chipStrokeWidth = if (chipInfo.isValid) 0f else chipStrokeWidth
        chip.text = chipInfo.name ?: chipInfo.email
        chip.tag = chipInfo
        chip.isChecked = chipInfo.isChecked

        // Index childCount - 1 places the chip just before the trailing child: with two chips plus
        // that child, the new chip goes to index 2.
        chipContainer.addView(chip, chipContainer.childCount - 1, FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, chipHeight))

        // The listener is set after isChecked, so the initial state does not call
        // onChipCheckedChanged.
        chip.setOnCheckedChangeListener { view: CompoundButton, isChecked: Boolean ->
            onChipCheckedChanged(chip, chipInfo, view, isChecked)
        }

        avatarHelper.bindAvatar(chipInfo.email, chipInfo.name, chip)
    }

    private fun addChips(chips: List<InviteChipInfo>) {
        chips.forEach(::addChip)
    }

    private fun uncheckAllChips() {
        for (chip in chipContainer) {
            if (chip is Chip && chip.isChecked) {
                chip.isChecked = false
            }
        }
    }

    /**
     * Counts every child except the trailing one: a container with 3 children holds 2 chips.
     */
    private fun getChipCount() = chipContainer.childCount - 1

    /**
     * Reads the infos back from the tags in display order, skipping the trailing child.
     */
    private fun getChips() = (0 until chipContainer.childCount - 1).mapNotNull {
        val child = chipContainer.getChildAt(it) as Chip
        child.tag as InviteChipInfo
    }

    private fun removeAllChips() {
        // Always removes index 0, so the trailing child survives.
        while (getChipCount() > 0) chipContainer.removeViewAt(0)
    }

    private fun removeCheckedChips() {
        if (getChipCount() <= 0) return
        var isRemoved = false
        val iterator = chipContainer.iterator()
        // Removing through the iterator avoids index shifts while the loop walks the children.
        for (child in iterator) {
            if (child is Chip && child.isChecked) {
                iterator.remove()
                isRemoved = true
            }
        }
        // Delete works in two steps. The first Delete on an empty field checks the last chip, and
        // the next one removes it. With chips A and B, the first press checks B; the second
        // removes B and reports the new list.
        if (isRemoved) {
            refreshState()
            notifyChipsChanged()
        } else {
            val child = chipContainer.getChildAt(chipContainer.childCount - 2) as Chip // предыдущий от "финишного" чипа
            child.isChecked = true // для показа пользователю, он редактируется
        }
    }

    private fun refreshState() {
        updateHint()
        updateSendButton()
    }

    private fun updateHint() {
        // The hint shows only while no chips exist.
        if (chipContainer.childCount > 1) {
            inputView.hint = null
        } else {
            inputView.setHint(R.string.shared_folders_enter_user_email_hint)
        }
    }

    /**
     * Подстраиваем выпадающий список точно под [inputView]
     */
    private fun postDropdownOffsetUpdate() {
        // Posted rather than run at once, so the measurement happens after the current text change
        // has been handled.
        handler.post { updateDropdownOffset() }
    }

    private fun updateDropdownOffset() {
        val rawLoc = IntArray(2)
        inputView.getLocationOnScreen(rawLoc)
        val rect = Rect()
        inputView.getGlobalVisibleRect(rect)
        // The offset is the field's screen y minus the top of its visible rect: a y of 300 with a
        // top of 240 gives 60.
        val offset = rawLoc[1] - if (Build.VERSION.SDK_INT > 28) rect.top else rect.top
        // Assigned only when the value changes.
        if (inputView.dropDownVerticalOffset != offset) {
            inputView.dropDownVerticalOffset = offset
        }
    }

    private fun updateSendButton() {
        val chipsCount = getChipCount()
        sendButton.isEnabled = InviteInputParser.isValidEmail(inputView.text.toString()) || getChipCount() > 0
        // Zero chips shows the empty label; otherwise a quantity string is formatted with the
        // count.
        sendButton.text = if (chipsCount == 0) {
            themedContext.resources.getString(R.string.share_folder_send_invitation_empty)
        } else {
            themedContext.resources.getQuantityString(R.plurals.folders_unlink_label, chipsCount, chipsCount) // TODO plur
        }
    }

    private fun onEditorAttached() {
        inputView.removeTextChangedListener(inputWatcher)
        inputView.addTextChangedListener(inputWatcher)

        inputView.setOnEditorActionListener(::onEditorAction)
        inputView.setOnKeyListener(::onInputKey)

        // The previous cursor is closed before a new query replaces it, so each rebind holds one
        // open cursor.
        inputCursor?.close()
        inputCursor = themedContext.contentResolver.query(CloudFilesTreeProvider.EMAIL_SUGGEST_URI, null, null, null, null)

        val adapter = AddUserDialog.EmailSuggestAdapter(themedContext, inputCursor, userAgentProvider, dirsProvider)
        inputView.setAdapter(adapter)

        inputView.setOnItemClickListener(::onSuggestionClick)

        refreshState()
    }
}
