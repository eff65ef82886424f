/*
 * Abstract common base that makes model types both Serializable and Configurable; it adds no
 * members of its own.
 */
package ru.pelraro.cloud.models.faces;

import common.Configurable;

import java.io.Serializable;

public abstract class BaseInfo implements Serializable, Configurable {
}
