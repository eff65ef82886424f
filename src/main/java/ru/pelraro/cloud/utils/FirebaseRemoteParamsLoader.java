/*
 * Pulls tariff, price and auto-upload settings out of remote config and hands them to repositories
 * or keeps them for callers. loadRemoteParams parses the reduce-tariffs map on the calling thread,
 * then starts one background thread that loads auto-upload params, the Kz tariff config and the
 * reduce-price country models in that order. Failures inside the try-wrapped loaders are
 * swallowed, leaving earlier values in place.
 */
package ru.pelraro.cloud.utils;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import abtest.AbTestCountryRepository;
import json.JsonHelper;
import remoteconfig.AppRemoteConfig;
import ru.pelraro.cloud.billing.domains.configs.ABTestCountryModel;
import ru.pelraro.cloud.billing.domains.configs.TariffKzConfig;
import ru.pelraro.cloud.models.firebase.AutoUploadParams;
import tariffs.TariffRepository;

public class FirebaseRemoteParamsLoader {

    /**
     * Volatile because the background thread writes it while getAutoUploadParams may run on
     * another thread; it starts as a default and is only replaced by a non-null parse, so callers
     * never get null.
     */
    private volatile AutoUploadParams autoUploadParams = new AutoUploadParams(null, false, false);
    private TariffKzConfig tariffKzConfig = new TariffKzConfig(false, null);

    private void loadReducePrice() {
        try {
            String reducePriceJson = AppRemoteConfig.getInstance().getReducePriceJson();
            // message is built but not logged
            new StringBuilder().append("[A/BTest] reducePrice json: ").append(reducePriceJson);
            Type type = new TypeToken<Map<String, ABTestCountryModel>>() {
            }.getType();
            Map<String, ABTestCountryModel> abTestMap = JsonHelper.fromJsonByType(reducePriceJson, type);
            // Any exception skips this call, so the repository keeps whatever models it already
            // had.
            AbTestCountryRepository.INSTANCE.setCountryModels(abTestMap);
        } catch (Exception e) {
        }
    }

    private void loadAutoUploadParams() {
        String next = RemoteConfig2.getString("auto_upload_no_close_info_block");
        AutoUploadParams result = JsonHelper.fromJson(next, AutoUploadParams.class);
        // A null parse keeps the previous params.
        if (result != null)
            autoUploadParams = result;
    }

    private void loadTariffKzConfig() {
        try {
            String next = AppRemoteConfig.getInstance().getTariffKzConfigJson();
            tariffKzConfig = JsonHelper.fromJson(next, TariffKzConfig.class);
        } catch (Exception ignore) {
        }
        // Runs even after a failure, then pushing the value held before the attempt, which is
        // initially the default config.
        TariffRepository.INSTANCE.setTariffKzConfig(tariffKzConfig);
    }

    private void loadReduceTariffs() {
        try {
            String json = AppRemoteConfig.getInstance().getReduceTariffsJson();
            // message is built but not logged
            new StringBuilder().append("[A/BTest] reduceTariffs json: ").append(json);
            Type type = new TypeToken<Map<String, List<Long>>>() {
            }.getType();
            TariffRepository.INSTANCE.setReduceTariffs(JsonHelper.<Map<String, List<Long>>>fromJsonByType(json, type));
        } catch (Exception ignore) {
        }
    }

    public AutoUploadParams getAutoUploadParams() {
        return autoUploadParams;
    }

    public void loadRemoteParams() {
        loadReduceTariffs();
        new Thread(new Runnable() {
            @Override
            public void run() {
                callLoadAutoUploadParams(FirebaseRemoteParamsLoader.this);
                callLoadTariffKz(FirebaseRemoteParamsLoader.this);
                callLoadReducePrice(FirebaseRemoteParamsLoader.this);
            }
        }).start();
    }

    /**
     * These static forwarders let the anonymous Runnable reach the private loaders.
     */
    static void callLoadReducePrice(FirebaseRemoteParamsLoader instance) {
        instance.loadReducePrice();
    }

    static void callLoadAutoUploadParams(FirebaseRemoteParamsLoader instance) {
        instance.loadAutoUploadParams();
    }

    static void callLoadTariffKz(FirebaseRemoteParamsLoader instance) {
        instance.loadTariffKzConfig();
    }

}
