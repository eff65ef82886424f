/*
 * An ObjectOnImage that also carries a city and country in two forms, with Gson filling the
 * English pair from the city_en and country_en JSON keys. All four fields are final and have no
 * setters, so copy() is how Group.copy gets a separate instance to work with.
 */
package ru.pelraro.cloud.models.attractions;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.models.objects.ObjectOnImage;

public class Attraction extends ObjectOnImage{
    private final String city;
    private final String country;
    @SerializedName("city_en")
    private final String cityEn;
    @SerializedName("country_en")
    private final String countryEn;

    public Attraction(long id, String title, long count, String city, String country, String cityEn, String countryEn, Avatar avatar) {
        super(id, title, count, avatar);
        this.city = city;
        this.country = country;
        this.cityEn = cityEn;
        this.countryEn = countryEn;
    }

    public String getCity() {
        return city;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryEn() {
        return countryEn;
    }

    @Override
    public Attraction copy() {
        // Rebuilds the object from its own getters; copy() itself does not copy the avatar but
        // passes on what getAvatar returns.
        return new Attraction(getId(), getTitle(), getCount(), getCity(), getCountry(), getCityEn(), getCountryEn(), getAvatar());
    }
}
