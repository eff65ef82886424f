/*
 * Answers mini app bridge requests for friend lists, favorites, recommendations and personal
 * discount dialogs, each ending in a result, error or event sent back through the AppBrowser.
 * Network calls go through SuperappBridges.superappApi, and their Rx subscriptions are added to
 * browserView.disposables, which ties them to the view's disposable container. The dialog flows
 * attach listeners to the buttons and to cancel, so the web app gets a response whichever way the
 * user leaves. The discount flow subscribes to the ActionController's config stream and hands two
 * private listener objects to the bottom sheet, which turn its callbacks into analytics events,
 * links and a tooltip over the menu.
 */
package com.vk.superapp.browser.ui.delegate

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import browser.AppBrowser
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import app.lifecycle.rx.addDisposable
import com.vk.core.extensions.addTo
import com.vk.core.extensions.resolveColor
import com.vk.core.tips.Tooltip
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.personal.BannerType
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.base.js.bridge.data.PersonalDiscountDialogType
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.bridges.BridgeResponses
import com.vk.superapp.browser.internal.bridges.JsApiErrorHandler
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.shortcats.ActionController
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.browser.ui.discount.DialogCallback
import com.vk.superapp.browser.ui.discount.ExtendedStatCallback
import com.vk.superapp.browser.ui.discount.PersonalDiscountModalBottomSheet
import com.vk.superapp.browser.ui.discount.PromoHideInfo
import com.vk.superapp.browser.ui.model.PersonalDiscountTransitionFrom
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.js.bridge.events.AddToFavorites
import com.vk.superapp.js.bridge.events.EventNames
import com.vk.superapp.navigation.api.VkBridgeAnalytics
import dialogs.DialogInfo
import icons.IconResources
import miniapp2.Discount2
import org.json.JSONArray
import org.json.JSONObject
import app.browser.AppBrowserPresenter
import snackbar.BrowserCallbacks
import strings.StringRes
import uikit.AttrRes
import app.resids.ColorRes
import app.util.AppLogger

/**
 * Handles adding the mini app to favorites, recommending it, friends requests and personal discount dialogs.
 */
class FavoritesAndFriendsDelegate(
  private val presenter: AppBrowserPresenter,
  private val browserView: VkBrowserView,
  private val browser: AppBrowser,
  private val menuDelegate: BrowserMenuDelegate,
  private val callbackDelegate: BrowserCallbacks,
  private val contextProvider: () -> Context,
  private val addActionDelegateProvider: () -> ActionController?,
) {
  fun requestFriends(userIds: List<UserId>) {
    // An empty id list is treated as a refusal and answered with USER_DENIED without any network
    // request.
    if (userIds.isEmpty()) {
      browser.sendError(JsApiMethodType.GET_FRIENDS, VkAppsErrors.Client.USER_DENIED)
      return
    }

    val subscriber = SuperappBridges.superappApi.getFriends()
      .getFriendsInfo(
        appId = presenter.getAppId(),
        friendIds = userIds
      ).subscribe(
        { users: List<WebUserShortInfo> ->
          val userList = users.map {
            // Each user becomes one object; sex is "1" for female and "2" otherwise, and org.json
            // drops the photo_200 key when no avatar URL is found.
            JSONObject()
              .put("id", it.userId)
              .put("sex", if (it.isFemale) "1" else "2")
              .put("last_name", it.lastName)
              .put("first_name", it.firstName)
              .put("photo_200", it.avatar?.getClosestSize(200)?.url)
          }

          val json = JSONArray().apply {
            for (user in userList) {
              put(user)
            }
          }

          // The response shape is {"users": [...]}, with users in the order the API returned them.
          browser.sendResult(
            JsApiMethodType.GET_FRIENDS,
            JSONObject().apply { put("users", json) }
          )
        },
        { e: Throwable ->
          browser.sendError(
            JsApiMethodType.GET_FRIENDS,
            VkAppsErrors.Client.UNKNOWN_ERROR
          )
        }
      )
    subscriber.addTo(browserView.disposables)
  }

  fun toggleSubscription(params: AddAppRequest) {
    // The same flag is sent to the API and, on success, mirrored into the navigation visibility
    // and the installed app's favorite state, so local state changes only after the server
    // accepts.
    val isRecommended = params.isRecommended
    browserView.disposables.addDisposable(
      SuperappBridges.superappApi.getApps()
        .changeFavorite(params.appId, isRecommended)
        .subscribe(
          { dto: BaseBoolIntDto ->
            menuDelegate.setNavigationVisible(isRecommended)
            presenter.getInstalledApp()?.setFavorite(isRecommended)

            val textRes = if (isRecommended) {
              StringRes.vk_apps_added_to_favorites
            } else {
              StringRes.vk_apps_removed_from_favorites
            }

            // A toast only appears when the caller asks for it; the success callback runs either
            // way.
            if (params.showToast) {
              val uiRouter = SuperappBridges.superappUiRouter
              uiRouter.showToast(contextProvider().getString(textRes))
            }
            params.successCallback?.invoke()
          },
          { e: Throwable ->
            if (e is VKApiExecutionException && e.code == -1 && params.showErrorToast) {
              val uiRouter = SuperappBridges.superappUiRouter
              uiRouter.showToast(contextProvider().getString(StringRes.vk_apps_error_connection_lost))
            }

            params.errorCallback?.invoke(e)
            AppLogger.logException(e)
          }
        )
    )
  }

  /**
   * Declining and dismissing both answer RECOMMEND_APP with USER_DENIED; only the positive button
   * goes on to the network request in showSubscribeDialog.
   */
  fun showRecommendDialog() {
    BottomSheet.BottomSheetBuilder2(contextProvider())
      .setIcon(IconResources.ic_done_28, AttrRes.vk_icon_color_positive)
      .setTitle(StringRes.vk_recommend)
      .setMessage(StringRes.vk_recommend_dialog_message)
      .setPositiveButton(StringRes.vk_yes) { showSubscribeDialog() }
      .setNegativeButton(StringRes.vk_no) {
        browser.sendError(
          JsApiMethodType.RECOMMEND_APP,
          VkAppsErrors.Client.USER_DENIED
        )
      }
      .setOnCancelListener {
        browser.sendError(
          JsApiMethodType.RECOMMEND_APP,
          VkAppsErrors.Client.USER_DENIED
        )
      }
      .prepare()
      .show()
  }

  private fun showSubscribeDialog() {
    // Sends a recommendation (flag true) for the current app; success reports a plain success
    // result, while an API error with code -1 maps to CONNECTION_LOST and any other error to a
    // generic failure.
    browserView.sendRecommendation(
      presenter.getAppId(),
      true,
      { reportRecommendApp() },
      { e: Throwable ->
        if (e is VKApiExecutionException && e.code == -1) {
          browser.sendError(
            JsApiMethodType.RECOMMEND_APP,
            VkAppsErrors.Client.CONNECTION_LOST
          )
        } else {
          browser.sendFailure(JsApiMethodType.RECOMMEND_APP)
        }
      }
    )
  }

  private fun reportRecommendApp() {
    browser.sendResult(
      JsApiMethodType.RECOMMEND_APP,
      BridgeResponses.success()
    )
  }

  fun addToFavorites() {
    // In fullscreen mode the request is answered with success at once, without showing a dialog or
    // checking whether actions are blocked.
    if (presenter.isFullscreen()) {
      browser.sendEventResponse(
        EventNames.AddToFavorites,
        AddToFavorites.Response(data = AddToFavorites.Response.Data(true))
      )
    } else {
      // When the browser blocks actions, the request is rejected through AddToFavoritesAction and
      // no dialog is shown.
      if (browser.isActionBlocked()) {
        browser.rejectAction(AddToFavoritesAction())
        return
      }

      val context = contextProvider.invoke()
      val titleRes: String
      val bodyRes: String

      // A paused app gets a "return to favorites" title built from the app's title, instead of the
      // default add-to-favorites text.
      if (presenter.isPaused()) {
        titleRes = context.getString(StringRes.vk_apps_return_to_favorites, presenter.getApp().title)
        bodyRes = context.getString(StringRes.vk_apps_services_no_paused_app)
      } else {
        titleRes = context.getString(StringRes.vk_apps_empty_app_menu_add_to_favorites)
        bodyRes = context.getString(StringRes.vk_apps_add_to_favorites_short_description)
      }

      val builder = DialogInfo.Builder().apply {
        setTag("VkBrowserView.addToFavorites")
        setIconRes(IconResources.vk_icon_favorite_outline_28)
        setTitle(titleRes)
        setMessage(bodyRes)

        val addBtn = context.getString(StringRes.vk_add_short)
        setPrimaryButton(addBtn, object : DialogInfo.ButtonListener {
          override fun onClick() {
            // The host callback runs before the success event is sent to the web app.
            callbackDelegate.addToFavorites()
            browser.sendEventResponse(
              EventNames.AddToFavorites,
              AddToFavorites.Response(data = AddToFavorites.Response.Data(true))
            )
          }
        })

        val cancelBtn = context.getString(StringRes.vk_cancel)
        // Pressing cancel and dismissing the dialog both send the same client error built by
        // JsApiErrorHandler for this event.
        setSecondaryButton(cancelBtn, object : DialogInfo.ButtonListener {
          override fun onClick() {
            browser.sendEventError(
              EventNames.AddToFavorites,
              AddToFavorites.Error(
                data = JsApiErrorHandler.buildClientError(
                  event = EventNames.AddToFavorites,
                  browser = browser
                )
              )
            )
          }
        })
        setCancelListener(object : DialogInfo.CancelListener {
          override fun onCancel() {
            browser.sendEventError(
              EventNames.AddToFavorites,
              AddToFavorites.Error(
                data = JsApiErrorHandler.buildClientError(
                  event = EventNames.AddToFavorites,
                  browser = browser
                )
              )
            )
          }
        })
      }

      SuperappBridges.superappUiRouter.showDialog(builder.build())
    }
  }

  fun showDiscountDialog(personalDiscountDialogType: PersonalDiscountDialogType, from: PersonalDiscountTransitionFrom?) {
     // If the provider returns no ActionController, nothing is subscribed and no dialog appears.
     addActionDelegateProvider()?.let { ActionObservableProvider(it).getObservable() }
      ?.subscribe(
        { discount: Discount2 ->
          if (discount.discountId != 0) {
            // onViewPromoModal is not part of DialogCallback; it can be called here because the
            // private property keeps the anonymous object's own type.
            promoModalListener.onViewPromoModal(discount.banner?.bannerType, from, discount.discountId)
            PersonalDiscountModalBottomSheet.Builder(
              ctx = contextProvider(),
              presenter = presenter,
              discount = discount,
              dialogType = personalDiscountDialogType,
              stat = null,
              dialogListener = promoModalListener,
              statCallback = discountExitListener
            ).show()
          }
        },
        { e: Throwable -> AppLogger.logException(e) }
      )
      ?.addTo(browserView.disposables)
  }

  /**
   * Turns bottom-sheet events into analytics, link navigation and the menu tooltip; every
   * analytics call is skipped when getAnalytics2 returns null.
   */
  private val promoModalListener = object: DialogCallback {

    override fun onHidePromoModal(showTooltip: Boolean, hidePromoModalInfo: PromoHideInfo) {
      // The hide event is logged only when the sheet reports it should be; the tooltip choice is
      // independent of that.
      if (hidePromoModalInfo.shouldSendEvent) {
        presenter.getAnalytics2()?.logPersonalDiscountEvent(
          VkBridgeAnalytics.PersonalDiscountEvent.HIDE_PROMO_MODAL,
          hidePromoModalInfo.bannerType
        )
      }
      if (showTooltip) {
        showPromoTooltip()
      }
    }

    override fun onLinkOpened(
      url: String,
      bannerType: BannerType?,
    ) {
      presenter.getAnalytics2()?.logPersonalDiscountEvent(
        VkBridgeAnalytics.PersonalDiscountEvent.OPEN_TAB_MODAL_PURCHASE,
        bannerType
      )
      // The link opens in a web view that records the current app's id as its source.
      SuperappBridges.superappLinksBridge.openWebView(
        context = contextProvider(),
        address = url,
        from = presenter.getApp().id
      )
    }

    override fun onActionClicked() {

    }

    override fun onRulesLinkClicked(url: String) {
      SuperappBridges.superappLinksBridge.openExternalLink(
        context = contextProvider(),
        uri = Uri.parse(url)
      )
    }

    fun onViewPromoModal(
      bannerType: BannerType?,
      from: PersonalDiscountTransitionFrom?,
      discountId: Int
    ) {
      // Opening from the snack bar logs an extra event first; the view event with the discount id
      // is logged for every source.
      if (from == PersonalDiscountTransitionFrom.FROM_SNACK_BAR) {
        presenter.getAnalytics2()?.logPersonalDiscountEvent(
          VkBridgeAnalytics.PersonalDiscountEvent.OPEN_SNACK_BAR_PROMO,
          bannerType
        )
      }
      presenter.getAnalytics2()?.logPersonalDiscountEventWithId(
        VkBridgeAnalytics.PersonalDiscountEvent.VIEW_PROMO_MODAL,
        bannerType,
        discountId
      )
    }
  }

  /**
   * Passes the sheet's exit reason, duration, discount id and banner type, and its rules taps,
   * straight to the analytics of the current app.
   */
  private val discountExitListener = object : ExtendedStatCallback {
    override fun onDialogClosed(
      reason: VkBridgeAnalytics.PersonalDiscountExitReason,
      totalDurationSec: Int,
      discountId: Int?,
      bannerType: BannerType?,
    ) {
      presenter.getAnalytics2()?.logPersonalDiscountExit(
        reason = reason,
        totalDurationSec = totalDurationSec,
        discountId = discountId,
        bannerType = bannerType
      )
    }

    override fun onRulesTapped(bannerType: BannerType?) {
      presenter.getAnalytics2()?.logPersonalDiscountEvent(
        type = VkBridgeAnalytics.PersonalDiscountEvent.CLICK_RULES_BUTTON,
        target = bannerType
      )
    }
  }

  private fun showPromoTooltip() {
      // With no menu rectangle to anchor to, the tooltip is skipped.
      val rect = menuDelegate.getMenuRect() ?: return
      val context = contextProvider()
      val tooltip = Tooltip(
        ctx = context,
        title = context.getString(StringRes.vk_promo_tooltip_message),
        content = "",
        titleColor = context.resolveColor(ColorRes.tooltip_title_color),
        contentColor = context.resolveColor(ColorRes.tooltip_text_color)
      )

      // Each position query returns a new RectF copied from the rectangle taken here, so the
      // tooltip cannot change the captured one.
      val positionListener = { RectF(rect) }

      tooltip.show(context, positionListener)
    }
}
