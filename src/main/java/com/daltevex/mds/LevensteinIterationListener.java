/*
 * On each iteration, logs the number to standard error and asks the view to refresh, so the layout
 * redraws as it changes.
 */
package com.daltevex.mds;

class LevensteinIterationListener implements EngineListener {
    final MdsView view;
    final LevensteinOMatic owner;

    LevensteinIterationListener(LevensteinOMatic owner, MdsView view) {
        this.owner = owner;
        this.view = view;
    }

    public void onIteration(EngineEvent event) {
        System.err.println("Iteration " + event.getIteration());
        view.refresh();
    }
}
