/*
 * On each iteration, prints the number to standard error and asks the view to refresh.
 */
package com.daltevex.mds;

class MapIterationListener implements EngineListener {
    final MdsView view;
    final MapOMatic owner;

    MapIterationListener(MapOMatic owner, MdsView view) {
        this.owner = owner;
        this.view = view;
    }

    public void onIteration(EngineEvent event) {
        System.err.println("Iteration " + event.getIteration());
        view.refresh();
    }
}
