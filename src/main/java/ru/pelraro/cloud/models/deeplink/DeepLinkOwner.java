package ru.pelraro.cloud.models.deeplink;

/**
 * Owner of the linked folder, mapped by Gson from the listing's "owner" object.
 */
public class DeepLinkOwner {
    private String email;

    public String getEmail() {
        return email;
    }
}
