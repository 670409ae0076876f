package com.daltevex.mds;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stops the engine when the window is closing, letting the blocked join in MapOMatic return once
 * the engine thread ends.
 */
class MapWindowListener extends WindowAdapter {
    final MdsEngine engine;
    final MapOMatic owner;

    MapWindowListener(MapOMatic owner, MdsEngine engine) {
        this.owner = owner;
        this.engine = engine;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        engine.stopEngine();
    }
}
