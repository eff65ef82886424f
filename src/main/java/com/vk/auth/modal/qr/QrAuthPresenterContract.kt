/*
 * Adds nothing to ModalAuthPresenter except binding the view type to QrAuthView.
 */
package com.vk.auth.modal.qr

import com.vk.auth.modal.base.ModalAuthPresenter

interface QrAuthPresenterContract<V: QrAuthView> : ModalAuthPresenter<V>
