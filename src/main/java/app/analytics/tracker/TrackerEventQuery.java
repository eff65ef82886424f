/*
 * Builds one custom-event JSON payload for a tracker HTTP API and sends it as a query whose
 * success is judged by status code alone. The constructor serializes the payload once, combining
 * app metadata, the event with its string parameters, and user and device sections. c() sends that
 * fixed string as JSON to the v2 path, and d() supplies StatusCodeHandler to turn the response
 * into a Boolean. Because the JSON is built at construction, both timestamps reflect creation
 * time, not send time.
 */
package app.analytics.tracker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.auth.sdk.api.ApiQuery;
import ru.pelraro.auth.sdk.api.f_2;
import ru.pelraro.auth.sdk.q_2;

public class TrackerEventQuery extends ru.pelraro.auth.sdk.api.a_2<Boolean> {
    /**
     * Serialized payload, fixed at construction, so a given instance always sends the same string.
     */
    private final String eventJson;

    public TrackerEventQuery(String name, Map<String, String> params) {
        this.eventJson = buildPayload(name, params);
    }

    /**
     * Wraps the event in a one-element custom_events array. A null params map throws
     * NullPointerException, which the JSONException catch does not absorb.
     */
    private void addCustomEvent(JSONObject json, String name, Map<String, String> params) throws JSONException {
        JSONArray customEvents = new JSONArray();
        JSONObject customEvent = new JSONObject();
        customEvent.put("name", name);
        JSONArray timestamps = new JSONArray();
        timestamps.put(0);
        customEvent.put("timestamps", timestamps);
        JSONObject eventParams = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            eventParams.put(entry.getKey(), entry.getValue());
        }
        customEvent.put("params", eventParams);
        customEvents.put(customEvent);
        json.put("custom_events", customEvents);
    }

    private void addUser(JSONObject json) throws JSONException {
        JSONObject user = new JSONObject();
        JSONArray id = new JSONArray();
        // The user id here and the android_id below come from the same q_2.a().b() call.
        id.put(q_2.a().b());
        user.put("custom_user_id", id);
        json.put("user", user);
    }

    private void addDevice(JSONObject json) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("android_id", q_2.a().b());
        json.put("device", device);
    }

    private String buildPayload(String name, Map<String, String> params) {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", "YOUR_APP_ID");
            json.put("mytracker_ver", "1.5.4");
            json.put("timestamp_base", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            json.put("timestamp_send", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            addCustomEvent(json, name, params);
            addUser(json);
            addDevice(json);
        } catch (JSONException e) {
        }
        return json.toString();
    }
    @Override // ru.pelraro.auth.sdk.api.a_2
    protected ApiQuery c() {
        return new ApiQuery.a_2().c("https://tracker-api.my.com/").d("v2/").e(this.eventJson).b(ApiQuery.ContentType.JSON).a();
    }

    @Override // ru.pelraro.auth.sdk.api.a_2
    protected f_2<Boolean> d() {
        return new StatusCodeHandler();
    }
}
