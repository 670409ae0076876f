package com.daltevex.mds.layout;

import com.daltevex.mds.MdsEngine;

/**
 * Common base for layout engines; it adds nothing to MdsEngine.
 */
public abstract class AbstractLayout extends MdsEngine {

}
