/*
 * Vertical list of test email entries, where each row shows the address, a 2FA checkbox and an
 * icon that removes the row. Every row edit builds a new list and assigns it to emails, so changes
 * go through its setter. The setter removes duplicate addresses and refreshes the whole adapter,
 * which rebinds every row from the new list.
 */
package ru.pelraro.id.ui.screens.phone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import res.Layouts
import ru.pelraro.id.databinding.MailIdViewSetupEmailBinding
import ru.pelraro.id.models.oauth.TestEmail

internal class SetupRecycler : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Every constructor runs this init, so the adapter always exists before emails is set, and the
     * setter's adapter!! relies on that.
     */
    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = EmailAdapter()
    }

    // Duplicates by address are dropped, the first entry wins
    var emails: List<TestEmail> = emptyList()
        set(value) {
            // A list of a(2fa off), a(2fa on), b becomes a(2fa off), b.
            field = value.distinctBy(TestEmail::email)
            adapter!!.notifyDataSetChanged()
        }

    inner class EmailAdapter : RecyclerView.Adapter<EmailViewHolder>() {

        /**
         * The adapter reads the outer emails on each call and keeps no copy of its own.
         */
        override fun getItemCount(): Int = emails.size

        override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
            holder.bind(emails[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
            return EmailViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    Layouts.viewSetupEmail,
                    parent,
                    false
                )
            )
        }
    }

    inner class EmailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: MailIdViewSetupEmailBinding by viewBinding()

        fun bind(email: TestEmail) {
            binding.label.text = email.email

            binding.checkBox.isChecked = email.has2fa

            binding.checkBox.setOnClickListener {
                // By the time the listener runs, the click has already flipped the checkbox. The
                // entry with the same address is replaced by a copy holding the new value, and the
                // setter then rebinds all rows.
                emails = emails.map { item ->
                    if (item.email == email.email) {
                        item.copy(has2fa = binding.checkBox.isChecked)
                    } else {
                        item
                    }
                }
            }

            binding.icon.setOnClickListener {
                // Entries are compared with equals against the entry bound to this row. That entry
                // is refreshed on every rebind, so a toggled row still matches.
                emails = emails.filterNot { item ->
                    item == email
                }
            }
        }

    }

}
