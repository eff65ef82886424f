/*
 * Implements the block by mapping show and hide to the adapter's visibility flag and returning
 * that same adapter.
 */
package ru.pelraro.cloud.ui.syncbar

class AutoUploadInfoBlockImpl(
    private val adapter: AutoUploadInfoAdapter,
) : AutoUploadInfoBlock {
    override fun show() {
        adapter.setVisible(true)
    }

    override fun hide() {
        adapter.setVisible(false)
    }

    override fun isVisible() = adapter.isVisible()

    override fun getAdapter() = adapter
}
