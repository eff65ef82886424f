/*
 * Builds a MountPointAdapter from the config path and two string parameters, then presents its
 * items to a RecyclerView under one fixed view type. Item count, binding, holder creation and
 * attach/detach all go straight to the inner adapter. The AI-generation flag and the SDK level are
 * read once, while this adapter is being constructed. Later changes to the use case result do not
 * reach this instance. The observer registered in init relays only item-range change events, with
 * or without payload, from the inner adapter to this one.
 */
package aiimage2

import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cleanup2.GalleryDalvoVexPointState
import ru.pelraro.synolio.runtime.ui.recyclerview.MountPointAdapter
import ru.pelraro.synolio.runtime.ui.recyclerview.MountPointViewHolder
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase

/**
 * Обёртка над MountPointAdapter: делегирует ему отображение элементов
 * и пробрасывает уведомления об изменении диапазонов элементов.
 */
internal class AiImageAdapter(
    activity: FragmentActivity,
    config: GalleryDalvoVexPointState.Config,
    private val aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase,
) : RecyclerView.Adapter<MountPointViewHolder>() {

    /**
     * The params map is built during property initialization, so the use case is invoked once per
     * adapter. The constructor property it reads is already assigned at that point, because
     * primary-constructor properties are set before body initializers run.
     */
    private val mountAdapter = MountPointAdapter(
        activity = activity,
        name = config.path(),
        params = mapOf(
            AI_IMAGE_GENERATION_ENABLED_PARAM_KEY to isAiImageGenerationEnabled().toString(),
            API_VERSION_PARAM_KEY to Build.VERSION.SDK_INT.toString()
        )
    )

    init {
        // Without this registration, range changes inside mountAdapter would not rebind rows in
        // the RecyclerView that is bound to this wrapper.
        mountAdapter.registerAdapterDataObserver(DataObserver())
    }

    private fun isAiImageGenerationEnabled(): Boolean {
        return aiImageGenerationEnabledUseCase()
    }

    /**
     * The count is taken from the inner adapter, so positions map one to one between the two
     * adapters, which DataObserver relies on when it forwards positions unchanged.
     */
    override fun getItemCount(): Int = mountAdapter.itemCount

    /**
     * Every position reports the same type, so all rows share one view-holder pool, and
     * onCreateViewHolder always receives this constant rather than an inner-adapter type.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE

    override fun onBindViewHolder(holder: MountPointViewHolder, position: Int) {
        mountAdapter.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MountPointViewHolder {
        return mountAdapter.onCreateViewHolder(parent, viewType).apply {
            // Each created item view gets a minimum height of 1 px, so a row with empty content
            // still has non-zero height.
            itemView.minimumHeight = 1
        }
    }

    override fun onViewAttachedToWindow(holder: MountPointViewHolder) {
        mountAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: MountPointViewHolder) {
        mountAdapter.onViewDetachedFromWindow(holder)
    }

    /**
     * Turns inner-adapter change callbacks into this adapter's notify calls with the same start
     * and count, e.g. a change at (3, 2) becomes notifyItemRangeChanged(3, 2).
     */
    private inner class DataObserver : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        /**
         * Passing the payload through keeps partial rebinds partial instead of turning them into
         * full rebinds.
         */
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart, itemCount, payload)
        }
    }

    companion object {
        private const val VIEW_TYPE = 68
        private const val AI_IMAGE_GENERATION_ENABLED_PARAM_KEY = "AI_IMAGE_GENERATION_ENABLED_PARAM_KEY"
        private const val API_VERSION_PARAM_KEY: String = "API_VERSION"
    }
}
