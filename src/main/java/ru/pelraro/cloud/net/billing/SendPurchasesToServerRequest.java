/*
 * Posts the app's purchases to the purchases URL for the server to check, and reads back the same
 * profile JSON as the profile request. The constructor keeps the collection. execute turns each
 * purchase into an object with base64 purchase data, signature and product id, and wraps them
 * under purchases. It sends the POST with the auth token, user agent and gzip accepted. The parser
 * accepts 200 and 510, fills a Profile via ProfileParser.parseProfile, and marks 510 as
 * pendingOperationsAvailable.
 */
package ru.pelraro.cloud.net.billing;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import core.common.net.requests.PostJsonRequestBuilder;
import ru.pelraro.omicron.util.Base64Encoder;
import ru.pelraro.cloud.billing.domains.CloudPurchase;
import ru.pelraro.cloud.net.base.CancellationSignal;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.StreamResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.CloudApiRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.AppSettings;

public class SendPurchasesToServerRequest extends CloudApiRequest<SendPurchasesToServerRequest.SendPurchasesToServerResponse> {
    /**
     * Stored as passed, not copied, and read only when execute runs, so changes made before then
     * are sent.
     */
    private final Collection<CloudPurchase> purchases;

    public SendPurchasesToServerRequest(Collection<CloudPurchase> purchases) {
        this.purchases = purchases;
    }

    @Override
    protected SendPurchasesToServerResponse execute(CancellationSignal signal) throws Exception {
        PostJsonRequestBuilder builder = new PostJsonRequestBuilder();
        builder.setUseCache(false);
        builder.setAuthToken(AppSettings.getInstance().getAuthToken());
        builder.addHeader("User-Agent", AppSettings.getInstance().getUserAgent());
        builder.addHeader("Accept-Encoding", "gzip");
        JSONArray jsonPurchases = new JSONArray();
        // An empty collection still sends a purchases key holding an empty array.
        for (CloudPurchase purchase : purchases) {
            JSONObject jsonPurchase = new JSONObject();
            // getBytes converts the purchase data string with the platform default charset before
            // base64 encoding; the signature is sent as given.
            String check = Base64Encoder.encode(purchase.getPurchaseData().getBytes());
            String sig = purchase.getSignature();
            jsonPurchase.put("check", check);
            jsonPurchase.put("sig", sig);
            jsonPurchase.put("product_id", purchase.getProductId());
            jsonPurchases.put(jsonPurchase);
        }
        builder.setJsonBody(new JSONObject().put("purchases", jsonPurchases));
        // The server reply goes to the parser from createParser, and its result or exception is
        // returned from here.
        return builder.send(Dispatcher.getPurchasesUrl(), signal, null, createParser());
    }

    protected ResponseParser<SendPurchasesToServerResponse> createParser() {
        return new StreamResponseParser<SendPurchasesToServerResponse>() {
            @Override
            public SendPurchasesToServerResponse parseResponse(int code, Map<String, List<String>> headers, InputStream str) throws Exception {
                SendPurchasesToServerResponse response = new SendPurchasesToServerResponse();
                // This placeholder is kept if reading the stream throws, so the error message
                // below still has text. After a failed read on a 200 reply, the JSON parse below
                // then throws.
                String response_body = "No response body";
                try {
                    response_body = readAsString(str);
                } catch (Exception e) {
                }
                String TAG = "====================\n" +
                        "SendPurchasesToServerRequest\n" +
                        "====================\n" +
                        ".   Status code = " + code;

                if (code != HttpURLConnection.HTTP_OK && code != 510) {
                    // Unlike the profile request, the message includes the response body; a 403
                    // reply, for example, yields a RequestException carrying that body text.
                    throw new RequestException("Bad status code.\n" + response_body + "\n", code, -1);
                }
                TAG = "====================\n" +
                        "SendPurchasesToServerRequest\n" +
                        "====================\n" +
                        response_body + "\n" + "====================\n";
                // The body has the same layout as the profile reply, so the same parser fills the
                // profile.
                final JSONObject body = new JSONObject(response_body).getJSONObject("body");
                ProfileParser.parseProfile(body, response.profile, code);
                response.pendingOperationsAvailable = (code == 510);
                return response;
            }
        };
    }

    /**
     * Same shape as the profile response: profile starts empty and is filled in place.
     */
    public static class SendPurchasesToServerResponse extends BaseResponse {
        public ProfileParser.Profile profile = new ProfileParser.Profile();
        public boolean pendingOperationsAvailable = false;
    }
}
