/*
 * Base for layout algorithms that run on their own thread; startEngine starts the thread and
 * stopEngine interrupts it, and ending the run on that interrupt is left to the subclass.
 */
package com.daltevex.mds;

public abstract class MdsEngine extends Thread {
    public void startEngine() {
        start();
    }

    public void stopEngine() {
        interrupt();
    }

    abstract public void addListener(EngineListener listener);
}
