/*
 * For each row of a SOM mapping table, picks the smallest valid column in the same row of a data
 * matrix. It records that column and its value as the row's winner and error in the table. The row
 * count comes from the mapping table, so the data must have at least that many rows. Listeners are
 * called once per row, and the loop stops early when interrupted.
 */
package com.daltevex.mds.som;

import com.daltevex.data.matrix.IndexedRowMatrix;
import com.daltevex.mds.MdsEngine;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;

import java.util.Vector;

public class WinnerAssigner extends MdsEngine {
    private IndexedRowMatrix data;
    private SomMappingTable map;
    private WinnerFinder winnerFinder;
    private Vector listeners;

    /**
     * The map stays null, so run does nothing.
     */
    public WinnerAssigner() {
        this(null, null);
    }

    public WinnerAssigner(SomMappingTable map, IndexedRowMatrix data) {
        this.data = data;
        this.map = map;

        setWinnerFinder(new WinnerFinder());
        listeners = new Vector();
    }

    public void setWinnerFinder(WinnerFinder winnerFinder) {
        this.winnerFinder = winnerFinder;
    }

    @Override
    public void run() {
        if (map != null) {
            for (int i=0; i<map.getRowCount() && !isInterrupted(); i++) {
                int winnerX = winnerFinder.findBestUnit(data, i);
                double error;

                // Without a valid column the error is NaN, though assign then clears all cells for
                // that row anyway.
                if (winnerX != -1) {
                    error = data.getValue(i, winnerX);
                } else {
                    error = Double.NaN;
                }

                map.assign(i, winnerX, error);
                notifyListeners(new EngineEvent(this, i));
            }
        }
    }

    @Override
    public void addListener(EngineListener listener) {
        listeners.addElement(listener);
    }

    public void notifyListeners(EngineEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            ((EngineListener)listeners.elementAt(i)).onIteration(event);
        }
    }
}
