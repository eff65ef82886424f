/*
 * Common abstract base that makes each remote-config payload type Serializable and Configurable.
 */
package ru.pelraro.cloud.remoteconfig.net.data;

import config.Configurable;

import java.io.Serializable;

abstract public class DataClass implements Serializable,
    Configurable {

}
