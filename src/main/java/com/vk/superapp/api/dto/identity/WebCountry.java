/*
 * A country record built from JSON, a Serializer stream or explicit values. JSON parsing is
 * lenient and fills only the id and name. The stream form carries all five fields in a fixed
 * order, and identity rests on the id alone.
 */
package com.vk.superapp.api.dto.identity;

import com.vk.core.serialize.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCountry extends Serializer.StreamParcelableAdapter {

    public int countryId;
    public String name;
    public String area;
    public String region;
    public boolean important;

    public WebCountry() {
    }

    public WebCountry(int countryId, String name, String area, String region, boolean important) {
        this.countryId = countryId;
        this.name = name;
        this.area = area;
        this.region = region;
        this.important = important;
    }

    /**
     * Never throws for missing keys: an absent or non-numeric id gives 0 and an absent title gives
     * an empty string. area and region stay null, and important stays false.
     */
    public WebCountry(JSONObject o) {
        countryId = o.optInt("id", 0);
        name = o.optString("title", "");
    }

    /**
     * The field order must match writeToSerializer exactly, or later fields are misread.
     */
    public WebCountry(Serializer s) {
        countryId = s.readInt();
        name = s.readString();
        area = s.readString();
        region = s.readString();
        important = s.readBoolean();
    }

    /**
     * Only the id and name are written, so a JSON round trip drops nothing the JSON constructor
     * reads, apart from the key name.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject res = new JSONObject();
        res.put("id", countryId);
        res.put("name", name);
        return res;
    }

    @Override
    public void writeToSerializer(Serializer dest) {
        dest.writeInt(countryId);
        dest.writeString(name);
        dest.writeString(area);
        dest.writeString(region);
        dest.writeBoolean(important);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WebCountry that = (WebCountry) o;

        return countryId == that.countryId;

    }

    @Override
    public int hashCode() {
        return countryId;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final Serializer.Creator<WebCountry> CREATOR = new Serializer.Creator<WebCountry>() {
        @Override
        public WebCountry create(Serializer s) {
            return new WebCountry(s);
        }

        @Override
        public WebCountry[] newArray(int size) {
            return new WebCountry[size];
        }
    };
}
