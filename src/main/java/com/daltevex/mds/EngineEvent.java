/*
 * Immutable notice of one engine iteration, carrying the engine and the iteration number, which
 * getIteration widens to long.
 */
package com.daltevex.mds;

public class EngineEvent {
    private final MdsEngine engine;
    private final int iteration;

    public EngineEvent(MdsEngine engine, int iteration) {
        this.engine = engine;
        this.iteration = iteration;
    }

    public long getIteration() {
        return iteration;
    }

    @Override
    public String toString() {
        return "EngineEvent{" +
                "engine=" + engine +
                ", iteration=" + iteration +
                '}';
    }
}
