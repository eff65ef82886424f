/*
 * Binds the header row of an invite dialog: a flex layout of recipient chips followed by an
 * autocomplete input, a send button and an access control. bind rebuilds the chips from the
 * model's users. Typed text becomes chips when the user types a trailing space, presses Next or
 * Done, or picks a contact suggestion fed by a cursor over the contacts provider. Chip changes,
 * submission, typing, access changes and access button clicks are reported through getAction() as
 * numeric codes with the adapter position. Chip counts and indices assume the input field is the
 * last child of the chip layout.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders

import adapters.BaseViewHolder
import android.app.Application
import android.database.Cursor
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
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.core.view.iterator
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import ids.ViewIds
import ru.pelraro.cloud.ui.listeners.SingleClickListener
import app.invites.InviteListUserModel
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.invites.InviteChipInfo
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider
import ru.pelraro.cloud.ui.dialogs.sharedfolders.InviteContactsAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.PlanAction
import ru.pelraro.cloud.ui.weblink.dialogs.renders.InviteAccessRender
import ru.pelraro.cloud.ui.widget.CloudDelayAutoCompleteTextView
import ru.pelraro.cloud.ui.widget.CloudDialogShareLinkItemAction
import ru.pelraro.cloud.ui.widget.CloudImageButtonView
import ru.pelraro.cloud.utils.KeyboardUtils
import ru.pelraro.cloud.utils.ViewUtils

class ShareLinkInviteDialogHeaderHolder(itemView: View, action: PlanAction) : BaseViewHolder<Any?>(itemView, action) {
    /**
     * Contacts cursor backing the suggestion adapter; it is replaced on each bind and closed in
     * reset.
     */
    private var cursor: Cursor? = null
    /**
     * Its pending callbacks and messages are cleared in reset.
     */
    private val handler = Handler()

    /**
     * Themed context used to inflate chips, resolve strings and query contacts.
     */
    private val chipsContext: ContextThemeWrapper

    private val avatarHelper: InviteChipAvatarHelper
    private val inflater: LayoutInflater

    private val inputView: AutoCompleteTextView
    private val chipLayout: ViewGroup
    private val sendButton: TextView
    private val chipHeight: Int
    private val strokeWidth: Float


    init {
        chipsContext = ContextThemeWrapper(itemView.context, R.style.ShareLinkDialogText)
        val application: Application = chipsContext.applicationContext as Application
        avatarHelper = InviteChipAvatarHelper(application)
        inflater = LayoutInflater.from(chipsContext)

        inputView = itemView.findViewById<CloudDelayAutoCompleteTextView>(ViewIds.dialog_share_link_invite_input)
        chipLayout = itemView.findViewById<FlexboxLayout>(ViewIds.dialog_share_link_invite_flex_block)

        sendButton = itemView.findViewById<Button>(ViewIds.dialog_share_link_invite_send)

        // Chip height and invalid-chip outline width, converted once per holder from 24dp and 1dp
        // to pixels.
        chipHeight = ViewUtils.floatDpToPx(24f, chipsContext)
        strokeWidth = ViewUtils.floatDpToPx(1f, chipsContext).toFloat()
    }

    /**
     * Throws IllegalArgumentException for any model other than InviteListUserModel. Input
     * listeners and the cursor are set up first. Then all existing chips are dropped and rebuilt
     * from item.users, so a recycled holder never keeps chips from a previous model. Finally the
     * hint and send button are recalculated for the new chip count.
     */
    override fun bind(item: Any?) {
        if (item !is InviteListUserModel) throw IllegalArgumentException("model not is InviteListUserModel")
        bindInput()
        removeAllChips()
        addChips(item.users)
        refreshUi()

        (sendButton.findViewById<Button>(ViewIds.dialog_share_link_invite_send)).setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View?) {
                notifyChipsSubmitted()
            }
        })

        itemView.findViewById<CloudImageButtonView>(ViewIds.dialog_share_link_invite_action_button).setOnClickListener { onAccessButtonClick(it) }
        chipLayout.setOnClickListener { onFlexBlockClick(it) }

        // Renders item.access in the access row; its callback reports code 100 with that access
        // value.
        InviteAccessRender.render(itemView.findViewById<CloudDialogShareLinkItemAction>(ViewIds.dialog_share_link_invite_input_access), item.access) {
            val action = getAction()
            action?.onAction(100, adapterPosition, item.access)
        }
    }

    /**
     * A single shared instance, so bindInput can remove it before re-adding and a rebind never
     * registers the watcher twice.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            updateInputState()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            getAction()?.onAction(105, adapterPosition, null)
            if (count == 1 && start == s.length - 1 && s[start] == ' ') {
                commitInput()
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Tapping anywhere in the chip area focuses the input and opens the keyboard.
     */
    private fun onFlexBlockClick(view: View?) {
        inputView.requestFocus()
        KeyboardUtils.showKeyboard(inputView)
    }

    /**
     * Next and Done turn the typed text into chips and consume the action; other actions fall
     * through to default handling.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?) =
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            commitInput()
            true
        } else {
            false
        }

    /**
     * Backspace on an empty input works in two steps when chips exist: the first press checks the
     * last chip, and a second press removes every checked chip. Returns false so the field still
     * handles the key itself.
     */
    private fun onInputKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && inputView.length() == 0) {
            // Если хотим удалить и при этом поле вода пустое - удаляем чипы. Инчае - просто добавляем символ
            if (chipLayout.childCount > 1) {
                removeSelectedChips()
            }
        }
        return false
    }

    /**
     * Choosing a contact suggestion commits whatever text the field holds at that moment.
     */
    private fun onSuggestionClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        commitInput()
    }

    private fun addChips(list: List<InviteChipInfo>) {
        for (user in list) {
            addChip(user)
        }
    }

    /**
     * Clears the selection on every chip; the Chip type check skips the input child.
     */
    private fun uncheckChips() {
        val iterator = chipLayout.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (view is Chip) {
                if (view.isChecked) {
                    view.isChecked = false
                }
            }
        }
    }

    /**
     * Removes from the front while chips remain, leaving the trailing input as the only child.
     */
    private fun removeAllChips() {
        while (getChipCount() > 0) {
            chipLayout.removeViewAt(0)
        }
    }

    private fun getChipCount(): Int {
        // Минус 1 view - the input field
        return chipLayout.childCount - 1
    }

    /**
     * Reads each chip's tag, which holds its InviteChipInfo with the current checked state. Every
     * child before the last must be a Chip, or the cast throws.
     */
    private fun getChips(): List<InviteChipInfo> {
        val chips = mutableListOf<InviteChipInfo>()
        val childCount = chipLayout.childCount - 1
        for (i in 0 until childCount) {
            val child = chipLayout.getChildAt(i) as Chip
            chips += child.tag as InviteChipInfo
        }
        return chips
    }

    /**
     * If no chip is checked, nothing is removed; instead the child just before the input, which is
     * the last chip, becomes checked. With three chips and the input, childCount is 4 and index 2
     * is checked. A removal refreshes the UI and reports code 104.
     */
    private fun removeSelectedChips() {
        if (getChipCount() <= 0) {
            return
        }

        var modified = false
        var iterator = chipLayout.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (view is Chip && view.isChecked) {
                // Removing through the iterator lets several chips be deleted in one pass without
                // tracking shifting indices.
                iterator.remove()
                modified = true
            }
        }
        if (modified) {
            refreshUi()
            notifyChipsChanged()
        } else {
            // Ни один чип не был выделен. Выделяем предпоследний
            val child: Chip = chipLayout.getChildAt(chipLayout.childCount - 2) as Chip
            child.isChecked = true
        }
    }

    /**
     * Re-registers the listeners and replaces the contacts cursor, closing the old one first so
     * repeated binds do not leave cursors open. The query passes no projection, selection or sort
     * order, so it asks for all rows from CONTACTS_URI.
     */
    private fun bindInput() {
        inputView.removeTextChangedListener(textWatcher)
        inputView.addTextChangedListener(textWatcher)
        inputView.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        inputView.setOnKeyListener { v, keyCode, event -> onInputKey(v, keyCode, event) }
        cursor?.close()
        cursor = chipsContext.contentResolver.query(
            CloudFilesTreeProvider.CONTACTS_URI,
            null,
            null,
            null,
            null
        )
        // The suggestion adapter reads from the newly queried cursor.
        val adapter = InviteContactsAdapter(chipsContext, cursor)
        inputView.setAdapter<InviteContactsAdapter>(adapter)
        inputView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onSuggestionClick(parent, view, position, id)
        }
        refreshUi()
    }

    /**
     * Reports the full chip list with code 104 after chips are added or removed; submission uses
     * code 103 with the same payload.
     */
    private fun notifyChipsChanged() {
        getAction()?.onAction(104, adapterPosition, this.getChips())
    }

    private fun notifyChipsSubmitted() {
        getAction()?.onAction(103, adapterPosition, this.getChips())
    }

    private fun refreshUi() {
        updateHint()
        updateSendButton()
    }

    /**
     * With no chips, send is disabled and shows the plain label. Otherwise the plural resource
     * receives the count as both quantity and format argument, so 3 chips select the form for 3
     * and insert the number 3.
     */
    private fun updateSendButton() {
        val chipCount = getChipCount()
        sendButton.isEnabled = chipCount > 0

        val sendBtnStr: String = if (chipCount == 0) {
            chipsContext.resources.getString(
                R.string.share_link_invite_dialog_send_invite
            )
        } else {
            chipsContext.resources.getQuantityString(
                R.plurals.share_link_invite_dialog_send_invite_count_plurals,
                chipCount,
                chipCount
            )
        }
        sendButton.text = sendBtnStr
    }

    private fun updateHint() {
        // More than one child means at least one chip besides the input, so the hint is hidden.
        if (chipLayout.childCount > 1) {
            inputView.hint = null
        } else {
            inputView.setHint(R.string.share_link_invite_dialog_email_input_hint)
        }
    }

    private fun updateInputState() {
    }


    /**
     * Trims the text and ignores blank input, and clears the field before parsing. If the parser
     * finds no chips, the raw string becomes a single chip so typed text is not dropped.
     * Unchecking afterwards stops a later backspace from deleting chips that were selected before
     * the commit.
     */
    private fun commitInput() {
        val str = inputView.text.toString().trim()
        if (str.isEmpty()) return
        inputView.setText(null as CharSequence?)

        val list: MutableList<InviteChipInfo> = InviteChipParser.parseChips(str)
        if (list.isEmpty()) {
            list.add(InviteChipParser.createChip(str))
        }
        for (info in list) {
            addChip(info)
        }
        refreshUi()
        uncheckChips()
        notifyChipsChanged()
    }

    private fun addChip(info: InviteChipInfo) {
        // Inflated without a parent; the layout params are supplied on addView.
        val chip = inflater.inflate(R.layout.dialog_share_link_layout_invite_chip, null) as Chip

        // Valid entries get no outline, while invalid ones get the 1dp stroke.
        chip.chipStrokeWidth = if (info.isValid) 0f else strokeWidth
        // Shows the name when present, otherwise the email.
        chip.text = info.name ?: info.email
        chip.tag = info
        chip.isChecked = info.isChecked
        // -2 is WRAP_CONTENT for the width; the height is the fixed chip height.
        val layoutParams: FlexboxLayout.LayoutParams = FlexboxLayout.LayoutParams(-2, this.chipHeight)
        // Inserting before the last child keeps the input field at the end of the layout.
        chipLayout.addView(chip, chipLayout.childCount - 1, layoutParams)
        // Replaces the tag with a copy carrying the new checked state, which getChips later
        // reports. Focus and the keyboard then return to the input.
        chip.setOnCheckedChangeListener { buttonView, isChecked ->
            chip.tag = info.copy(isChecked = isChecked)
            inputView.requestFocus()
            KeyboardUtils.showKeyboard(inputView)
        }
        avatarHelper.bindAvatar(info.email, info.name, chip)
    }

    /**
     * Drops any pending handler work and closes the contacts cursor, so a recycled holder releases
     * it.
     */
    override fun reset() {
        handler.removeCallbacksAndMessages(null);
        if (cursor != null) {
            cursor!!.close()
            cursor = null
        }
    }


    /**
     * Reports code 102 with no payload.
     */
    private fun onAccessButtonClick(view: View) {
        getAction()?.onAction(102, adapterPosition, null)
    }
}
