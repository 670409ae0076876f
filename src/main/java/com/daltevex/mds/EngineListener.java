/*
 * Callback that receives an EngineEvent for an iteration of an MdsEngine.
 */
package com.daltevex.mds;

public interface EngineListener {
    public void onIteration(EngineEvent event);
}
