package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple interface that gives an object the ability to convert itself into a {@link JSONObject}.
 */
public interface JsonConvertible {

    /**
     * Creates a {@link JSONObject} representation of the implementing object.
     *
     * @return a JSON object containing the serialized data of this instance
     * @throws JSONException if JSON construction fails
     */
    JSONObject toJson() throws JSONException;
}
