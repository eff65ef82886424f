/*
 * Shows a modal dialog for one of a fixed set of promo cases and reports, once, how the user
 * closed it. show stores the chosen Dialogs case in the fragment arguments, and onCreateView reads
 * it to fill the title, the button and the optional info text. The button, and the support link
 * that only ParticipateError gets, push a Reply into a SingleSubject and dismiss the dialog.
 * Callers subscribe through the instance returned by show or, by tag, through findReplies.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.io.Serializable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig

class SevenYearsDialog : DialogFragment() {

    /**
     * Lazy so the arguments are read only after show has set them; requireArguments throws if the
     * fragment was built without them.
     */
    private val dialogLazy = lazy { requireArguments().getSerializable(KEY_DIALOG) as Dialogs }

    /**
     * A SingleSubject holds one value, so if a second click calls onSuccess after the first, it is
     * ignored and the first action wins.
     */
    private val replySubject = SingleSubject.create<Reply>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CloudTheme_RoundedDialog24dp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.seven_years_dialog, container, false).apply {
            findViewById<TextView>(R.id.seven_years_dialog_text).setText(dialogArgument.titleRes)
            findViewById<Button>(R.id.seven_years_dialog_button).setText(dialogArgument.buttonTextRes)
            // The info view is shown only when the case has an extraInfoRes; otherwise GONE
            // removes it from the layout.
            dialogArgument.extraInfoRes?.let {
                findViewById<TextView>(R.id.seven_years_dialog_info).visibility = View.VISIBLE
                findViewById<TextView>(R.id.seven_years_dialog_info).setText(it)
            } ?: run { findViewById<TextView>(R.id.seven_years_dialog_info).visibility = View.GONE }
            findViewById<Button>(R.id.seven_years_dialog_button).setOnClickListener {
                replySubject.onSuccess(Reply(dialogArgument, Type.NORMAL))
                dismiss()
            }
            if (dialogArgument is Dialogs.ParticipateError) {
                val view = findViewById<TextView>(R.id.seven_years_dialog_text)
                // The part between the #support# markers becomes a link that replies with Type.ERROR
                view.text = findViewById<TextView>(R.id.seven_years_dialog_text).text?.run {
                    // start is measured in the text that still has both markers. The opening
                    // marker lies after start, so start stays valid once the markers are stripped.
                    val start = indexOf("#support#")
                    if (start >= 0) {
                        // Removing the opening marker shifts the closing one left by its nine
                        // characters. For "Call #support#help#/support# now", start is 5 and the
                        // closing marker is at 18, so end is 9 and the span covers "help" in "Call
                        // help now".
                        val end = indexOf("#/support#") - "#support#".length
                        val link = toString().replace("#support#", "").replace("#/support#", "")

                        val supportLinkSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                replySubject.onSuccess(Reply(dialogArgument, Type.ERROR))
                                dismiss()
                            }
                        }

                        // Without LinkMovementMethod the TextView would not pass taps to the
                        // ClickableSpan.
                        findViewById<TextView>(R.id.seven_years_dialog_text).movementMethod = LinkMovementMethod.getInstance()

                        val colorSpan = ForegroundColorSpan(Color.parseColor("#005FF9"))
                        val arrowSpan = TextConfig.UnUnderlineSpan()

                        // The spans go on the stripped copy, which becomes the new text; with no
                        // opening marker the text is kept unchanged.
                        SpannableString.valueOf(link).apply {
                            setSpan(supportLinkSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(arrowSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    } else this
                }
            }
        }
    }

    /**
     * Returns the subject itself, so a subscriber that arrives after a click still receives the
     * stored Reply.
     */
    fun getReplies(): Single<Reply> {
        return replySubject
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val dialogArgument get() = dialogLazy.value

    enum class Type {
        NORMAL, ERROR
    }

    /**
     * Carries the case that was shown, so one subscriber can tell several dialog kinds apart.
     */
    class Reply(
        val dialog: Dialogs,
        val replyType: Type,
    )

    companion object {
        private const val KEY_DIALOG = "dialog"
        private const val TAG = "seven_year_dialog"

        /**
         * Returns null when no fragment has this tag or the tagged fragment is of another class.
         */
        fun findReplies(fm: FragmentManager): Single<Reply>? =
                (fm.findFragmentByTag(TAG) as? SevenYearsDialog)?.getReplies()

        /**
         * Every dialog is shown under the same TAG, which is how findReplies finds it.
         */
        fun show(fm: FragmentManager, dialog: Dialogs): SevenYearsDialog {
            val fragment = SevenYearsDialog().apply {
                arguments = bundleOf(KEY_DIALOG to dialog)
            }
            fragment.show(fm, TAG)
            return fragment
        }
    }

    /**
     * Serializable so a case can travel in the argument Bundle; the objects hold no state of their
     * own, while ParticipateError also carries its exception.
     */
    sealed class Dialogs(
            @StringRes val titleRes: Int,
            @StringRes val buttonTextRes: Int,
            @StringRes val extraInfoRes: Int?
    ) : Serializable {
        object BuyToJoin : Dialogs(
                R.string.seven_years_buy_tarifi_to_be_participant,
                R.string.seven_years_dialog_buy,
                null
        )

        object AddEmailToJoin : Dialogs(
                R.string.seven_years_need_mail_to_patricipate,
                R.string.seven_years_dialog_okay,
                null
        )

        object YouArePatricipant : Dialogs(
                R.string.seven_years_you_are_participant,
                R.string.seven_years_dialog_details,
                R.string.seven_years_participant_extra_info
        )

        object AccomplishChallengeWithoutParticipant : Dialogs(
                R.string.seven_years_accomplish_challenge_without_patricipation,
                R.string.seven_years_dialog_okay,
                null
        )

        class ParticipateError(val error: Exception) : Dialogs(
                R.string.seven_years_tariffs_error,
                R.string.retry,
                null
        )
    }
}
