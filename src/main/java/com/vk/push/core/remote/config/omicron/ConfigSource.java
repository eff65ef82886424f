/*
 * Contract for config sources: call init() first, then read, flag updates or clear.
 */
package com.vk.push.core.remote.config.omicron;

import app.config6.ConfigurationData;

interface ConfigSource {

    ConfigurationData getCurrentData();

    void markNeedUpdate();

    void clearData();

    ConfigurationData getData();

    void init();

}
