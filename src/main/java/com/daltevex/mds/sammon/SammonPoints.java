package com.daltevex.mds.sammon;

import com.daltevex.mds.MutableMdsData;

/**
 * A structure designed to perform the Sammon stress optimization.
 */
public interface SammonPoints extends MutableMdsData {
}
