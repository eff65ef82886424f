/*
 * Declares what a core component obtains through getters: a storage component, data storage,
 * preferences, an executor and an InfoblockColors gateway.
 */
package ru.pelraro.libverify.component;

import java.util.concurrent.ExecutorService;

import app.keyvalue.KeyValueStorage;

import ru.pelraro.libverify.infoblock.InfoblockColors;

public interface CoreDependencies {
    public component.StorageComponent getStorageComponent();

    ru.pelraro.libverify.storage.DataStorage getStorage();

    KeyValueStorage getPreferences();

    ExecutorService getExecutor();

    InfoblockColors getGateway();
}
