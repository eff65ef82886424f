/*
 * Reads billing and auto-upload settings from remote configuration and pushes them into their
 * stores. load parses the tariff groups on the calling thread and hands them to BillingPrefs. It
 * then starts one background thread that loads the auto-upload params, the KZ tariff config and
 * the reduced prices, in that order. Each step catches and logs its own exceptions, so one bad
 * JSON value does not stop the others. The auto-upload params are held in this object and read
 * back through getAutoUploadParams.
 */
package ru.pelraro.cloud.utils;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import pricing.ReducedPriceStore;

import ru.pelraro.cloud.billing.data.prefs.BillingPrefs;
import ru.pelraro.cloud.billing.domains.configs.ABTestCountryModel;
import ru.pelraro.cloud.billing.domains.configs.TariffKzConfig;
import ru.pelraro.cloud.models.firebase.AutoUploadParams;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RemoteParamsLoader {
    /**
     * Volatile because the thread started by load writes it while other threads read it. It holds
     * this default until a parse succeeds.
     */
    private volatile AutoUploadParams autoUploadParams = new AutoUploadParams(null, false, false);
    private TariffKzConfig tariffKzConfig = new TariffKzConfig(false, null);

    private void reducePrice() {
        try {
            String abPricesJson = RemoteParams.getInstance().getReducePriceJson();
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "[A/BTest] reducePrice json: " + abPricesJson);
            Type mapType = new TypeToken<Map<String, ABTestCountryModel>>() {
            }.getType();
            // Keys are strings and values are ABTestCountryModel. On an exception the store is not
            // updated.
            ReducedPriceStore.INSTANCE.setCountryModels(GsonProvider.fromJsonByType(abPricesJson, mapType));
        } catch (Exception ex) {
            CloudLogger.logDebug("", null,  false,() -> ex.toString());
        }
    }

    private void loadAutoUploadParams() {
        try {
            String paramsJson = RemoteParams.getInstance().getAutoUploadParams();
            // A null parse result or a parse exception keeps the previous params.
            AutoUploadParams params = GsonProvider.fromJson(paramsJson, AutoUploadParams.class);
            if (params != null) {
                autoUploadParams = params;
            }
        } catch (Exception ex) {
            CloudLogger.logDebug("", null,  false,() -> ex.toString());
        }
    }

    private void loadTariffKzConfig() {
        try {
            String configJson = RemoteParams.getInstance().getTariffKzConfig();
            // A parse exception leaves the field as it was. BillingPrefs receives the field either
            // way, even if it is still the initial default.
            tariffKzConfig = GsonProvider.fromJson(configJson, TariffKzConfig.class);
        } catch (Exception ex) {
            CloudLogger.logDebug("", null,  false,() -> ex.toString());
        }

        BillingPrefs.INSTANCE.setTariffKzConfig(tariffKzConfig);
    }

    private void reduceTariffs() {
        try {
            String abGroupsJson = RemoteParams.getInstance().getReduceTariffsJson();
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "[A/BTest] reduceTariffs json: " + abGroupsJson);
            Type mapType = new TypeToken<Map<String, List<Long>>>() {
            }.getType();
            // Maps each string key to a list of long ids. An exception skips the update.
            BillingPrefs.INSTANCE.setBuyIdsMap(GsonProvider.fromJsonByType(abGroupsJson, mapType));
        } catch (Exception ex) {
            CloudLogger.logDebug("", null,  false,() -> ex.toString());
        }
    }

    public AutoUploadParams getAutoUploadParams() {
        return autoUploadParams;
    }

    /**
     * Each call starts a new thread. Until that thread finishes, getAutoUploadParams may still
     * return the default.
     */
    public void load() {
        reduceTariffs();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAutoUploadParams();
                loadTariffKzConfig();

                reducePrice();
            }
        }).start();
    }
}
