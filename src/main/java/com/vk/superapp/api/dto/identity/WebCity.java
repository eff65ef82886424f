/*
 * A city record that can be built from JSON, from a Serializer stream or from explicit values, and
 * written back to both forms. The stream reader and writer use the same field order. Equality and
 * hashing depend only on the id, and toString returns the name.
 */
package com.vk.superapp.api.dto.identity;

import app.util.AppLogger;

import com.vk.core.serialize.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCity extends Serializer.StreamParcelableAdapter {

    public int cityId;
    public String name;
    public String area;
    public String region;
    public boolean important;

    public WebCity() {
    }

    public WebCity(int cityId, String name, String area, String region, boolean important) {
        this.cityId = cityId;
        this.name = name;
        this.area = area;
        this.region = region;
        this.important = important;
    }

    /**
     * id and title are required, because getInt and getString throw when they are absent. The
     * exception is logged and the object keeps whatever was already set: a missing title leaves
     * cityId set, name null and the other fields at their defaults.
     */
    public WebCity(JSONObject o) {
        try {
            cityId = o.getInt("id");
            name = o.getString("title");
            area = o.optString("area");
            region = o.optString("region");
            // Only an important value of 1 sets the flag; an absent value or any other number
            // gives false.
            important = o.optInt("important") == 1;
        } catch (Exception e) {
            AppLogger.INSTANCE.logWarning("Error parsing city " + e);
        }
    }

    /**
     * Reads fields in exactly the order writeToSerializer writes them, so changing one order
     * without the other misreads every later field.
     */
    public WebCity(Serializer s) {
        cityId = s.readInt();
        name = s.readString();
        area = s.readString();
        region = s.readString();
        important = s.readBoolean();
    }

    /**
     * Emits only the id and a name key, so area, region and important are not included.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject res = new JSONObject();
        res.put("id", cityId);
        res.put("name", name);
        return res;
    }

    @Override
    public void writeToSerializer(Serializer dest) {
        dest.writeInt(cityId);
        dest.writeString(name);
        dest.writeString(area);
        dest.writeString(region);
        dest.writeBoolean(important);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WebCity webCity = (WebCity) o;

        return cityId == webCity.cityId;

    }

    @Override
    public int hashCode() {
        return cityId;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final Serializer.Creator<WebCity> CREATOR = new Serializer.Creator<WebCity>() {
        @Override
        public WebCity create(Serializer s) {
            return new WebCity(s);
        }

        @Override
        public WebCity[] newArray(int size) {
            return new WebCity[size];
        }
    };
}
