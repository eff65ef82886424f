/*
 * Routes incoming push messages to the first processor that claims them. handlePush logs the data,
 * then drops a push whose PushId was already marked or whose email targets another account. It
 * then asks each processor in list order through handle(tag, data). The first match has the ack
 * and billing-delivered URLs requested, a delivered analytics event sent, and deliver(data,
 * context) called. getInstance creates one shared instance lazily.
 */
package ru.pelraro.cloud.service;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import json.JsonUtils;
import logging.AppLog;
import promopush.HubLink;
import promopush.PromoPushInfo;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.communications.messaging.pushes.CommunicationPush;
import ru.pelraro.cloud.documents.ui.push.DocumentsPushProcessor;
import ru.pelraro.cloud.documents.ui.push.DocumentsReminderPushProcessor;
import ru.pelraro.cloud.net.HttpGetRequest;
import ru.pelraro.cloud.repositories.Repositories;
import ru.pelraro.cloud.service.events.PushReceivedEvent;
import ru.pelraro.cloud.service.pushes.AutoUploadPushProcessor;
import ru.pelraro.cloud.service.pushes.BasePushProcessor;
import ru.pelraro.cloud.service.pushes.DeeplinkPushProcessor;
import ru.pelraro.cloud.service.pushes.EventPushProcessor;
import ru.pelraro.cloud.service.pushes.FilesPushProcessor;
import ru.pelraro.cloud.service.pushes.GalleryPushProcessor;
import ru.pelraro.cloud.service.pushes.HistoryPushProcessor;
import ru.pelraro.cloud.service.pushes.InvitePushProcessor;
import ru.pelraro.cloud.service.pushes.JoinPushProcessor;
import ru.pelraro.cloud.service.pushes.KeepAlivePushProcessor;
import ru.pelraro.cloud.service.pushes.LinkPushProcessor;
import ru.pelraro.cloud.service.pushes.MessagePushProcessor;
import ru.pelraro.cloud.service.pushes.NewsPushProcessor;
import ru.pelraro.cloud.service.pushes.NotificationPushProcessor;
import ru.pelraro.cloud.service.pushes.OfferPushProcessor;
import ru.pelraro.cloud.service.pushes.OpenUrlPushProcessor;
import ru.pelraro.cloud.service.pushes.PhotoPushProcessor;
import ru.pelraro.cloud.service.pushes.QuotaPushProcessor;
import ru.pelraro.cloud.service.pushes.SharePushProcessor;
import ru.pelraro.cloud.service.pushes.TrialPush;
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecPushProcessor;
import ru.pelraro.cloud.utils.Preferences;
import serialization.DataModel;

public class PushProcessorManager {

	/**
	 * volatile is needed for the double-checked locking in getInstance, so other threads never see
	 * a partly built manager.
	 */
	private static volatile PushProcessorManager instance;
	private final List<BasePushProcessor> processors;

	private PushProcessorManager(Application application) {
		// List order is priority: findProcessor returns the first processor whose handle accepts
		// the push, so moving an entry changes which one wins when several match.
		processors = Arrays.asList(
				new NotificationPushProcessor(application),
				new PelsaTecPushProcessor(application),
				OpenUrlPushProcessor.INSTANCE,
				MessagePushProcessor.INSTANCE,
				LinkPushProcessor.INSTANCE,
				FilesPushProcessor.INSTANCE,
				DeeplinkPushProcessor.INSTANCE,
				new DocumentsPushProcessor(application),
				new DocumentsReminderPushProcessor(application),
				new AutoUploadPushProcessor(application),
				new TrialPush(application),
				EventPushProcessor.INSTANCE,
				CommunicationPush.Companion.obtain(application),
				LinkPushProcessor.INSTANCE,
				QuotaPushProcessor.INSTANCE,
				SharePushProcessor.INSTANCE,
				OfferPushProcessor.INSTANCE,
				NewsPushProcessor.INSTANCE,
				PhotoPushProcessor.INSTANCE,
				new InvitePushProcessor(application),
				new HistoryPushProcessor(application),
				new JoinPushProcessor(application),
				new GalleryPushProcessor(application),
				new KeepAlivePushProcessor(application)
		);
	}

	/**
	 * Scans in list order and returns null when no processor accepts, in which case handlePush
	 * delivers nothing.
	 */
	private BasePushProcessor findProcessor(Map<String, String> data, String tag) {

		Iterator<BasePushProcessor> iterator = processors.iterator();
		while (iterator.hasNext()) {
			BasePushProcessor processor = iterator.next();
			if (processor.handle(tag, data)) {
				return processor;
			}
		}
		return null;
	}


	/**
	 * Only the application from the first call builds the processors; later arguments are ignored.
	 */
	public static PushProcessorManager getInstance(Application application) {
		if(instance == null) {
			synchronized (PushProcessorManager.class) {
				if(instance == null) {
					instance = new PushProcessorManager(application);
				}
			}
		}
		return instance;
	}

	/**
	 * handlePush prefers message_text and falls back to message when that is empty.
	 */
	public static String messageKey = "message";
	public static String messageTextKey = "message_text";

	/**
	 * Every field is read straight from the map and may be null; title, text and url go through
	 * LOOKUP.getLocalized.
	 */
	public static PromoPushInfo parsePromoPush(Map<String, String> data){
		PromoPushInfo promo = new PromoPushInfo();
		promo.tariffName = data.get("PromoTarifName");
        promo.openScreenName = data.get("PromoOpenScreenName");
        promo.title = BasePushProcessor.LOOKUP.getLocalized(data, BasePushProcessor.LOCALIZED_KEY.TITLE);
        promo.text = BasePushProcessor.LOOKUP.getLocalized(data, BasePushProcessor.LOCALIZED_KEY.TEXT);

        promo.action = data.get("action");
		promo.billingDeliveredUrl = data.get("billing_cb_delivered");
		promo.url = BasePushProcessor.LOOKUP.getLocalized(data, BasePushProcessor.LOCALIZED_KEY.URL);

        // hub_link must be a JSON object with string fields ack and open. If it is absent, is not
        // JSON, or lacks either key, the exception is swallowed and promo.hubLink is not assigned,
        // so a partial hub link is never attached.
        try {
            HubLink hubLink = new HubLink();
            String hubLinkJs=data.get("hub_link");
            JSONObject json=new JSONObject(hubLinkJs);
            hubLink.ackUrl=json.getString("ack");
            hubLink.openUrl=json.getString("open");
            promo.hubLink =hubLink;
        }catch (Exception ignore){}
		return promo;
	}

	/**
	 * Fire-and-forget GET: a null URL is skipped and any failure is dropped, so delivery goes on
	 * either way.
	 */
	private static void sendRequestUrl(Context context, String urlStr) {
		if(urlStr != null) {
			try {
				new HttpGetRequest().execute(urlStr, null, null, null);
			} catch (Exception ignore) {
				return;
			}
		}
	}

	void handlePush(PushReceivedEvent caItem, Context context) {
		AppLog.info(context, "[PUSH] received ");
		try {
			Analytics.getInstance().reportPushReceived();
			Map<String, String> data = caItem.message.getData();
			// Logging is wrapped in its own try so that a failure while printing cannot stop the
			// push from being handled.
			try {
				Set<Map.Entry<String, String>> entries = data.entrySet();
				for (Map.Entry<String, String> item : entries) {
					AppLog.debug(context, "[PUSH] Push data: " + item.getKey() + " - " + item.getValue());
				}
			} catch (Exception ex) {
				AppLog.debug(context, "[PUSH] cannot print push parameters ;ist");
			}

			String pushId = data.get("PushId");
			if (pushId != null) {
				// markReceived records the id, and a false result, read through c0().get(), is
				// treated as an old id, so the repeated push is dropped. Pushes without a PushId
				// skip this check.
				boolean handled = !Repositories.pushIds().markReceived(pushId).c0().get();
				if (handled) {
					AppLog.debug(context, "Old pushId: " + pushId);
					return;
				}
			}

			String contextJson = data.get("context");
			MessageContext messageContext = JsonUtils.fromJson(contextJson, MessageContext.class);

			//************************************
			// основные параметры
			//************************************
			String messageTarget = data.get("email");
			String tag = data.get("tag");
			// Counted by tag before the target check, so pushes later rejected for their target
			// still appear here.
			Analytics.getInstance().reportPushTag(tag);

			String messageText = data.get(messageTextKey);
			if (TextUtils.isEmpty(messageText)) {
				messageText = data.get(messageKey);
			}
			String myEmail = Preferences.getInstance().getUserEmail();

			AppLog.info(context, "[PUSH] push received tag = " + tag);
			AppLog.info(context, "[PUSH] push received message = " + messageText);

			// Accepted when email is missing or empty, equals "any" ignoring case, or matches the
			// signed-in user's email ignoring case. Example: "Any" passes, while another account's
			// address is logged as unsupported and dropped.
			if (!(TextUtils.isEmpty(messageTarget)
					|| "any".equalsIgnoreCase(messageTarget)
					|| myEmail.equalsIgnoreCase(messageTarget))) {
				AppLog.info(context, "[PUSH] push no support");
                return;
            }
			BasePushProcessor processor = findProcessor(data, tag);
			if (processor != null) {
				PromoPushInfo promoPush = parsePromoPush(data);
				HubLink hubLink = promoPush.hubLink;

				// The ack and billing URLs are requested before deliver, and only for pushes that
				// some processor accepted.
				if(hubLink!=null){
					sendRequestUrl(context, hubLink.ackUrl);
				}
				if (promoPush.billingDeliveredUrl != null) {
					sendRequestUrl(context, promoPush.billingDeliveredUrl);
				}

				// The analytics label is the push's action when present, otherwise the processor's
				// name.
				Analytics.reportPushEvent("delivered", data.get("action") != null ? data.get("action") : processor.getName());
				processor.deliver(data, context);
			}
		}catch (Exception ex){
			AppLog.error(ex);
		}
    }

    /**
     * Model that the context JSON is read into by JsonUtils.fromJson; it maps only tag.
     */
    static class MessageContext implements DataModel{
		public String tag;
	}

}
