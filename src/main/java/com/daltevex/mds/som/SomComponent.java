package com.daltevex.mds.som;

import java.io.Serializable;

/**
 * Marker interface for serializable SOM components.
 *
 */
public interface SomComponent extends Serializable {
}
