/*
 * Set of per-feature flags read from JSON: each boolean field is bound to a snake_case key by
 * @SerializedName and exposed through a read-only getter. Faces and objects have enabled, forced
 * and active flags; glue and docs have enabled and active; maps has only active. Keys absent from
 * the JSON leave their field false.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import com.google.gson.annotations.SerializedName;

import model.AnalyseConfig;

public class FaceRecognitionStatusRequest$FaceRecognitionFeatureStatus implements AnalyseConfig{
        /**
         * Fields are package-private with no setters, so only deserialization or code in this
         * package writes them.
         */
        @SerializedName("glue_enabled")
        boolean glueEnabled;
        @SerializedName("glue_active")
        boolean glueActive;
        @SerializedName("maps_active")
        boolean mapsActive;
        @SerializedName("objects_enabled")
        boolean objectsEnabled;
        @SerializedName("objects_forced")
        boolean objectsForced;
        @SerializedName("objects_active")
        boolean objectsActive;
        @SerializedName("faces_enabled")
        boolean facesEnabled;
        @SerializedName("faces_forced")
        boolean facesForced;
        @SerializedName("faces_active")
        boolean facesActive;

        /**
         * The docs flags follow the enabled and active pair used for glue, with no forced variant.
         */
        @SerializedName("docs_enabled")
        boolean docsEnabled;
        @SerializedName("docs_active")
        boolean docsActive;

        public boolean isGlueEnabled() {
            return glueEnabled;
        }

        public boolean isGlueActive() {
            return glueActive;
        }

        public boolean isMapsActive() {
            return mapsActive;
        }

        public boolean isObjectsEnabled() {
            return objectsEnabled;
        }

        public boolean isObjectsForced() {
            return objectsForced;
        }

        public boolean isObjectsActive() {
            return objectsActive;
        }

        public boolean isFacesEnabled() {
            return facesEnabled;
        }

        public boolean isFacesForced() {
            return facesForced;
        }

        public boolean isFacesActive() {
            return facesActive;
        }

        public boolean isDocsEnabled() {
            return docsEnabled;
        }

        public boolean isDocsActive() {
            return docsActive;
        }
    }
