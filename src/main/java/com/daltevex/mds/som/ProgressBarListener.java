/*
 * Moves a Swing progress bar to the iteration number reported by an engine; Somatic registers it
 * on its trainer and resets the bar's maximum for each training pass.
 */
package com.daltevex.mds.som;

import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;

import javax.swing.JProgressBar;

class ProgressBarListener implements EngineListener {
    final JProgressBar progressBar;
    final Somatic somatic;

    ProgressBarListener(Somatic somatic, JProgressBar progressBar) {
        super();
        this.somatic = somatic;
        this.progressBar = progressBar;
    }

    public void onIteration(EngineEvent event) {
        progressBar.setValue((int) event.getIteration());
    }
}
