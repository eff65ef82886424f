/*
 * Fetches the signed-in user's contacts from the address-book host and turns them into a map from
 * each email address to a display name. executeInternal2 skips the network and returns an empty
 * map unless CachedContactsInteractor reports a non-social authorized user. Otherwise it builds a
 * URL holding the URL-encoded email, the access token and the client id from Preferences and hands
 * it to execute3 with the parser from createResponseParser. The parser rejects any HTTP status
 * other than 200, then any JSON status other than 200, and then walks body.contacts.
 */
package ru.pelraro.cloud.net.cloudapi.mail;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.pelraro.cloud.interactors.address_book.CachedContactsInteractor;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class AddressBookRequest extends BaseCallbackRequest<AddressBookRequest.AddressBookResponse> {

    public AddressBookRequest(final UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected AddressBookResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        if (!CachedContactsInteractor.Companion.isAuthorizedNonSocial()) {
            // An empty response rather than an exception, so callers see no contacts in this case.
            return new AddressBookResponse();
        }

        CloudHttpRequest req = new SimpleCloudRequest();
        req.addHeaders(headers);
        req.setAuthEnabled(false); // access token is added to the URL manually

        // Only the email is URL-encoded; the access token and client id go into the query as they
        // are. No progress listener is passed, so responseHandler plays no part in this call.
        return req.execute3(
                HostUrls.getAbUrl(userAgentProvider)
                        + "?email=" + URLEncoder.encode(Preferences.getInstance().getUserEmail(), Charsets.UTF_8.name())
                        + "&access_token=" + Preferences.getInstance().getAccessToken()
                        + "&client_id=" + Preferences.getInstance().getClientId(),
                cancelInterface,
                null,
                createResponseParser(),
                TrafficTags.mailApiTag("contacts"));
    }

    protected ResponseParser<AddressBookResponse> createResponseParser() {
        return new BaseResponseParser<AddressBookResponse>() {
            @Override
            public AddressBookResponse parse(int statusCode, Map<String, List<String>> headers, InputStream content) throws Exception {
                AddressBookResponse resp = new AddressBookResponse();

                // Checked before the body is read, so the content of a non-200 response is never
                // parsed.
                if (statusCode != 200) throw new RequestException("Address book request HTTP code error", statusCode, 0);

                String strData = readStream(content);
                // The full response text is logged.
                CloudLoggerForJ.cLogT(getClass().getName(), () -> strData);

                JSONObject jresp = new JSONObject(strData);
                int jstatus = jresp.getInt("status");
                // The JSON carries its own status, checked apart from the HTTP code; both must be
                // 200.
                if (jstatus != 200)
                    throw new RequestException("Address book request internal HTTP code error", jstatus, 0);

                JSONObject bj = jresp.getJSONObject("body");
                JSONArray contacts = bj.getJSONArray("contacts");
                for (int i = 0; i < contacts.length(); ++i) {
                    JSONObject contact = contacts.getJSONObject(i);
                    String name = null;
                    // A name object is used before a nick; a contact with neither is skipped and
                    // none of its emails are added.
                    if (contact.has("name")) {
                        JSONObject jname = contact.getJSONObject("name");
                        String firstName = jname.getString("first");
                        String lastName = jname.getString("last");

                        // An empty value or the text "null" in any case counts as no first name.
                        if (firstName == null || firstName.length() <= 0 || firstName.equalsIgnoreCase("null")) {
                            firstName = "";
                        }

                        // Example: first "Ann" and last "Lee" give "Ann Lee"; first "null" and
                        // last "Lee" give "Lee"; first "Ann" and last "" give "Ann".
                        name = firstName;
                        if (lastName != null && lastName.length() > 0 && !lastName.equalsIgnoreCase("null")) {
                            if (name.length() > 0) {
                                name += " ";
                            }
                            name += lastName;
                        }

                        // A name that ends up empty becomes null, so the emails are still mapped,
                        // but to null.
                        if (name.length() == 0) {
                            name = null;
                        }
                    } else if (contact.has("nick")) {
                        // The nick is taken as it is, without the empty or "null" checks applied
                        // to names.
                        name = contact.getString("nick");
                    } else {
                        continue;
                    }

                    JSONArray emails = contact.getJSONArray("emails");
                    for (int j = 0; j < emails.length(); j++) {
                        String email = emails.getString(j);
                        // put replaces, so an email listed under several contacts keeps the name
                        // of the last such contact in the array.
                        resp.mailsToNamesMap.put(email, name);
                    }
                }
                return resp;
            }
        };
    }

    public static class AddressBookResponse extends BaseResponse {
        /**
         * Starts empty, so a response always has a map even when no contacts are added.
         */
        public Map<String, String> mailsToNamesMap = new HashMap<String, String>();
    }
}
