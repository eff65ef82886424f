/*
 * Shows bottom sheet pages as entries in one shared stack host and keeps each page's active state
 * in step with that stack. showPage builds the page's views and wraps them in an entry. It shows
 * the entry through BottomSheetStackManager under a key, reusing the chain of a host already found
 * for that key, and then attaches the page. A Chain listens to the navigator's entry IDs. On each
 * change it marks the page of the top entry active only while the host dialog is showing, marks
 * every other page inactive, and dismisses pages whose entries left the stack.
 */
package com.vk.core.ui.bottomsheet.stack

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.vk.core.ui.bottomsheet.BottomSheet

object BottomSheetChains {
    class Chain(override val context: Context) : BottomSheetStackHost {
        /**
         * Keyed by entry ID, in attach order, so each pass visits pages oldest first.
         */
        private val pages = linkedMapOf<String, BottomSheet>()
        private var host: BottomSheet? = null
        private var stack: StackNavigator? = null
        private var pageCounter = 0L
        /**
         * Bumped by every pass and by release. A pass stops as soon as the counter no longer
         * matches its own value, which happens when a page callback started a newer pass or
         * released the chain.
         */
        private var stackVersion = 0L
        private var isHostShowing = false

        override val dialog: DialogInterface?
            get() = host?.getDialog()

        /**
         * Kept in a field so that release removes the same listener instance that attachPage
         * registered.
         */
        private val stackListener: (List<String>) -> Unit = ::onStackChanged

        fun createPageId(label: String): String {
            // Gives each ID a unique suffix, e.g. label "Menu" yields "Menu#1" and then "Menu#2".
            pageCounter += 1
            return "$label#$pageCounter"
        }

        fun attachPage(host: BottomSheet, entryId: String, page: BottomSheet) {
            // Only the first attach binds the host, its navigator and the listener. Later calls
            // just add pages.
            if (this.host == null) {
                this.host = host
                stack = BottomSheetStackManager.getControllerOf(host)
                host.attachHostChain(this)
                stack?.addListener(stackListener)
                // If the dialog is not showing yet, all pages stay inactive until onHostShown runs
                // a new pass.
                isHostShowing = host.getDialog()?.isShowing == true
            }
            pages[entryId] = page
            page.attachChain(this)
            onStackChanged(stack?.getEntryIds().orEmpty())
        }

        fun onHostShown() {
            isHostShowing = true
            onStackChanged(stack?.getEntryIds().orEmpty())
        }

        fun release() {
            // Bumped first so that a pass still running stops before it touches pages.
            stackVersion += 1
            stack?.removeListener(stackListener)
            stack = null

            // The map is copied and cleared before pages are dismissed, so callbacks during
            // dismissal find no pages.
            val childPages = pages.values.toList()
            pages.clear()
            childPages.forEach { page ->
                page.dismissInternal()
            }

            host = null
            isHostShowing = false
        }

        /**
         * Only the page on top of the stack acts. With more than one entry it pops, and as the
         * last entry it dismisses the whole host. Unknown pages, pages below the top, and a
         * released chain are ignored.
         */
        override fun dismissPage(page: BottomSheet, allowingStateLoss: Boolean) {
            val navigator = stack ?: return
            val pageEntry = pages.entries.firstOrNull { entry -> entry.value === page } ?: return
            val entryId = pageEntry.key
            if (navigator.getLastEntryId() != entryId) {
                return
            }
            if (navigator.hasMultipleEntries()) {
                navigator.pop()
                return
            }
            if (allowingStateLoss) {
                host?.dismissAllowingStateLoss()
            } else {
                host?.dismiss()
            }
        }

        private fun onStackChanged(entryIds: List<String>) {
            val version = ++stackVersion
            // Example: IDs [a#1, b#2] make b active and a inactive. If the IDs later become [a#1],
            // a turns active and b is removed and dismissed.
            val lastEntryId = entryIds.lastOrNull()
            pages.entries.toList().forEach { (entryId, page) ->
                if (version != stackVersion) {
                    return
                }
                if (entryId == lastEntryId && isHostShowing) {
                    page.onPageActive()
                } else {
                    page.onPageInactive()
                }
            }
            if (version != stackVersion) {
                return
            }
            // filter builds a separate list, so removing from pages inside forEach does not change
            // what is being iterated.
            pages.keys
                .filter { entryId -> entryId !in entryIds }
                .forEach { entryId ->
                    if (version != stackVersion) {
                        return
                    }
                    pages.remove(entryId)?.dismissInternal()
                }
        }
    }

    /**
     * Returns the page once it is attached to a shown host. Returns null when the builder is not
     * stackable, the fragment manager has saved state or is destroyed, the page creates no top
     * view, or the manager shows nothing.
     */
    internal fun showPage(
        context: Context,
        key: String,
        page: BottomSheet,
        transition: StackTransition,
        hostBuilder: BottomSheet.BottomSheetBuilder<*, *>,
        fragmentManager: FragmentManager,
        label: String?
    ): BottomSheet? {
        if (hostBuilder.isStackable && !fragmentManager.isStateSaved && !fragmentManager.isDestroyed) {
            val pageContext = page.wrapContext(context)
            // The views are created once with the page context. The factories below ignore their
            // context argument and return these same views.
            val contentView = page.createTopView(pageContext) ?: return null
            val bottomContentView = page.createBottomView(pageContext)
            val existingHost = BottomSheetStackManager.findSheet(fragmentManager, key)
            // Pages shown under the same key share the existing host's chain, so their IDs keep
            // counting up.
            val chain = existingHost?.chain ?: Chain(context)
            val resolvedLabel = label ?: page::class.java.simpleName
            val pageId = chain.createPageId(resolvedLabel)
            val entry = if (bottomContentView == null) {
                BottomSheetStackEntry(
                    id = pageId,
                    contentFactory = { _ -> contentView }
                )
            } else {
                BottomSheetStackEntry(
                    id = pageId,
                    bottomContentFactory = { _ -> bottomContentView },
                    contentFactory = { _ -> contentView }
                )
            }
            // Attached before show so the page already has its host when the stack first reports
            // the entry.
            page.attachChain(chain)
            val createdHost = BottomSheetStackManager.show(
                context = context,
                fragmentManager = fragmentManager,
                id = key,
                root = entry,
                transition = transition,
                hostBuilder = hostBuilder
            )
            if (createdHost == null) {
                // The page was never added to the chain, so it is dismissed directly.
                page.dismissInternal(false)
                return null
            }
            chain.attachPage(createdHost, pageId, page)
            return page
        }
        return null
    }
}
