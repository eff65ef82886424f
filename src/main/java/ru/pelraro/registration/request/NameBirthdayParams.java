/*
 * Shared request parameters that serialize the account holder's name and birthday from AccountData
 * into JSON strings for POST fields. Values are built on each getter call, so later changes to
 * AccountData show up in the request.
 */
package ru.pelraro.registration.request;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;

@Keep
public abstract class NameBirthdayParams {

    static final String PARAM_KEY_NAME = "name";
    static final String PARAM_KEY_BIRTHDAY = "birthday";
    static final String JSON_KEY_FIRST = "first";
    static final String JSON_KEY_LAST = "last";
    static final String JSON_KEY_BIRTHDAY_DAY = "day";
    static final String JSON_KEY_BIRTHDAY_MONTH = "month";
    static final String JSON_KEY_BIRTHDAY_YEAR = "year";
    static final String FORMAT_MONTH = "M";

    /**
     * The field is never assigned here; the annotation names getName as its getter with useGetter
     * set.
     */
    @Param(method = HttpMethod.POST, name = PARAM_KEY_NAME, getterName = "getName", useGetter = true)
    private String name;

    @Param(method = HttpMethod.POST, name = PARAM_KEY_BIRTHDAY, getterName = "getBirthday", useGetter = true)
    private String mBirthday;

    private final AccountData mAccountData;

    public NameBirthdayParams(AccountData accountData) {
        mAccountData = accountData;
    }

    /**
     * Day and year go in as integers and the month as text in "M" form, the month number without a
     * leading zero. 5 March 1990 becomes {"day":5,"month":"3","year":1990}. Returns null when no
     * date is set.
     */
    private JSONObject createBirthdayJson() throws JSONException {
        Calendar calendar = mAccountData.getDate();
        if (calendar != null) {
            DateFormat format = new SimpleDateFormat(FORMAT_MONTH);
            JSONObject birthdayObject = new JSONObject();
            birthdayObject.put(JSON_KEY_BIRTHDAY_DAY, calendar.get(Calendar.DAY_OF_MONTH));
            birthdayObject.put(JSON_KEY_BIRTHDAY_MONTH, format.format(calendar.getTime()));
            birthdayObject.put(JSON_KEY_BIRTHDAY_YEAR, calendar.get(Calendar.YEAR));
            return birthdayObject;
        }
        return null;
    }

    public String getBirthday() {
        JSONObject birthdayObject = new JSONObject();
        try {
            // If building fails, the empty object made above remains, so the result is "{}" rather
            // than null.
            birthdayObject = createBirthdayJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No date means null, not an empty JSON string.
        return birthdayObject == null ? null : birthdayObject.toString();
    }

    /**
     * Produces {"first":...,"last":...} from the user's first name and surname.
     */
    public String getName() {
        JSONObject namesObject = new JSONObject();
        try {
            namesObject.put(JSON_KEY_FIRST, mAccountData.getUserName());
            namesObject.put(JSON_KEY_LAST, mAccountData.getSurName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return namesObject.toString();
    }
}
