package com.vk.push.core.remote.config.omicron;

/**
 * Accessors throw IllegalStateException until init() has run once.
 */
interface ConfigSource {

    Data getCurrentData();

    void markNeedUpdate();

    void clearData();

    /**
     * Returns the value loaded by init(); unlike getCurrentData, later background updates do not
     * replace it.
     */
    Data getData();

    void init();

}
