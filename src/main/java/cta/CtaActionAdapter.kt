/*
 * RecyclerView adapter that shows a fixed list of CtaAction rows and forwards taps to a callback.
 * onCreateViewHolder inflates a row binding and hands it the callback. onBindViewHolder passes the
 * action at that position to the holder, which fills the icon and title and installs a listener
 * that emits the action's event. The list is set at construction, so changing the actions means
 * building a new adapter.
 */
package cta

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.databinding.CtaActionItemBinding
import ru.pelraro.cloud.fabcta.CtaActionEvent

class CtaActionAdapter(
    private val actions: List<CtaAction> = emptyList(),
    private val onActionClick: (CtaActionEvent) -> Unit
) : RecyclerView.Adapter<CtaActionAdapter.CtaActionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CtaActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the view itself; passing parent still
        // applies its layout params.
        val binding = CtaActionItemBinding.inflate(inflater, parent, false)
        return CtaActionViewHolder(binding, onActionClick)
    }

    override fun onBindViewHolder(holder: CtaActionViewHolder, position: Int) = holder.bind(actions[position])

    override fun getItemCount(): Int = actions.size

    class CtaActionViewHolder(
        private val binding: CtaActionItemBinding,
        private val onActionClick: (CtaActionEvent) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * When icon or name is null the row is cleared, so a recycled holder shows nothing
         * from before and has no click listener.
         */
        fun bind(action: CtaAction) {
            if (action.icon != null && action.name != null) {
                with(binding) {
                    iconImage.setImageResource(action.icon)
                    titleText.setText(action.name)
                    root.setOnClickListener {
                        onActionClick(action.event)
                    }
                }
            } else {
                with(binding) {
                    iconImage.setImageDrawable(null)
                    titleText.text = null
                    root.setOnClickListener(null)
                }
            }
        }
    }
}
