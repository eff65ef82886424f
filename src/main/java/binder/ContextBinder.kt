package binder

import android.content.Context
import com.vk.commonid.CommonIdInterface
import java.lang.ref.WeakReference

/**
 * The common id service's binder; it keeps the service context only weakly.
 */
class ContextBinder(private val context: WeakReference<Context>) : CommonIdInterface.Stub()
