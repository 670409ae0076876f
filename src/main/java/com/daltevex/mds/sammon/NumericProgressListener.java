package com.daltevex.mds.sammon;

import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;

import javax.swing.JProgressBar;

class NumericProgressListener implements EngineListener {

  /**
   * The progress bar
   */
  final JProgressBar progressBar;

  /**
   * The application that created this listener
   */
  final NumericSammonatic owner;

  NumericProgressListener(NumericSammonatic owner, JProgressBar progressBar) {
    this.owner = owner;
    this.progressBar = progressBar;
  }

  /**
   * Is called for every iteration.
   */
  public void onIteration(EngineEvent event) {
    // The event carries the zero-based index of the iteration just completed.
    progressBar.setValue((int)event.getIteration());
  }
}
