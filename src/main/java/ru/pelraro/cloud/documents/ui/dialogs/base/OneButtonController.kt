/*
 * Base for dialogs with a fixed layout whose answers are published as pairs on an RxJava subject.
 * createView inflates the layout, fills the title, description and cancel texts from the subclass,
 * wires the cancel view to emit true with toResult, and then calls onBindDialog. Dismissal emits
 * null. Subclasses choose the layout and views, and turn the binding into DATA.
 */
package ru.pelraro.cloud.documents.ui.dialogs.base

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

/**
 * Provider of abstract dialog appearance
 */
abstract class OneButtonController<DATA : Any, VB : ViewBinding> : Serializable {

    /**
     * Not serialized with the controller, so after deserialization it is null until
     * getOrCreateSubject runs again. A PublishSubject only delivers events sent after
     * subscription.
     */
    @Transient
    protected var subject: PublishSubject<Pair<Boolean?, DATA>>? = null
        private set

    open fun onDismiss(fragment: DialogFragment) {
        // Uses the fragment's view when it still exists; otherwise toResult receives null.
        getOrCreateSubject().onNext(null to toResult(fragment.view?.run { bindView(this) }))
    }

    protected open fun onBindDialog(binding: VB, dialogFragment: DialogFragment, dialog: Dialog) {}

    protected abstract val layoutId: Int

    fun observe(): Observable<Pair<Boolean?, DATA>> = getOrCreateSubject()

    protected fun getOrCreateSubject(): PublishSubject<Pair<Boolean?, DATA>> {
        if (subject == null) {
            subject = PublishSubject.create()
        }
        return subject!!
    }

    protected abstract fun getTitle(ctx: Context): CharSequence
    protected abstract fun getDescription(ctx: Context): CharSequence
    protected abstract fun getCancelText(ctx: Context): CharSequence
    protected abstract fun toResult(binding: VB?): DATA
    protected abstract fun bindView(view: View): VB
    protected abstract fun getDescriptionView(binding: VB): TextView
    protected abstract fun getCancelView(binding: VB): TextView
    protected abstract fun getTitleView(binding: VB): TextView

    private fun onOkClick(controller: OneButtonController<DATA, VB>, binding: VB, fragment: DialogFragment, view: View) {
        with(controller) {
            getOrCreateSubject().onNext(true to toResult(binding))
            fragment.dismiss()
        }
    }

    open fun createView(fragment: DialogFragment, dialog: Dialog): View {
        // Inflated without a parent, then set as the dialog's content.
        val view = LayoutInflater.from(dialog.context).inflate(layoutId, null)
        val binding = bindView(view)
        dialog.setContentView(view)
        getTitleView(binding).text = getTitle(view.context)
        getDescriptionView(binding).text = getDescription(view.context)
        getCancelView(binding).text = getCancelText(view.context)
        getCancelView(binding).setOnClickListener { onOkClick(this, binding, fragment, it) }
        // Called last so that subclasses see the filled views and can replace their listeners.
        onBindDialog(binding, fragment, dialog)
        return view
    }
}
