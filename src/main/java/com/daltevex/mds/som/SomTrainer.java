/*
 * Trains a SOM lattice in place by repeatedly drawing a random input row and finding its winning
 * unit as the smallest valid column of the same target row. It then asks the schedules for the
 * current radius and rate and lets the weight updater pull the lattice rows toward that input row.
 * Listeners are called after every step. Iterations, rate and radius can be changed between calls
 * to run, so one trainer can run several passes over the same lattice.
 */
package com.daltevex.mds.som;

import com.daltevex.data.matrix.IndexedRowMatrix;
import com.daltevex.mds.MdsEngine;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * Trains a self-organizing map (SOM) lattice using an input pattern matrix,
 * a target matrix used to find the winning unit for each input row,
 * a weight updater, and schedules for the learning rate and the radius.
 *
 */
public class SomTrainer extends MdsEngine {
	private IndexedRowMatrix inputData;
	private Lattice lattice;
	private IndexedRowMatrix target;
	private WeightUpdater updater;
	private RateSchedule rateSchedule;
	private RadiusSchedule radiusSchedule;
	private WinnerFinder winnerFinder;
	private int iterations;
	private double learningRate;
	private double radius;
	private Random random;
	private Vector listeners;

	/**
	 * The data, lattice and target stay null, so run does nothing; clone uses this constructor and
	 * then copies the fields over.
	 */
	public SomTrainer() {
		this (null, null, null);
	}

	public SomTrainer(IndexedRowMatrix inputData,
					  Lattice lattice,
					  IndexedRowMatrix target) {
		this.inputData = inputData;
		this.lattice = lattice;
		this.target = target;

		setUpdater (new HardNeighborhoodUpdater ());
		setRateSchedule (new LinearRateSchedule ());
		setRadiusSchedule (new LinearRadiusSchedule ());
		setWinnerFinder(new WinnerFinder());
		setLearningRate (0.2);

		// By default there is one iteration per input row.
		if (this.inputData != null) {
			setIterations (this.inputData.getRowCount ());
		}

		if (this.lattice != null) {
			// The default radius is the integer mean of width and height, e.g. an 8 by 5 lattice
			// gives 13 / 2 = 6.
			setRadius ((this.lattice.getWidth()+this.lattice.getHeight()) / 2);
		}
		random = new Random();
		listeners = new Vector();
	}

	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	public void setLearningRate(double learningRate) {
		this.learningRate = learningRate;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public void setUpdater(WeightUpdater updater) {
		this.updater = updater;
	}

	public void setRateSchedule(RateSchedule rateSchedule) {
		this.rateSchedule = rateSchedule;
	}

	public void setRadiusSchedule(RadiusSchedule radiusSchedule) {
		this.radiusSchedule = radiusSchedule;
	}

	public void setWinnerFinder(WinnerFinder winnerFinder) {
		this.winnerFinder = winnerFinder;
	}

	@Override
	public void run() {
		int iteration, inputRow, winnerX;

		if (inputData != null) {
			double currentRadius, currentLambda;
			int setSize = inputData.getRowCount();

			// Each step draws a row index in [0, setSize); the remainder of a random int lies
			// strictly between -setSize and setSize, so abs keeps it in range. An input with no
			// rows makes the remainder throw ArithmeticException. The loop also stops early once
			// the engine is interrupted.
			for (iteration = 0, inputRow = Math.abs(random.nextInt() % setSize);
				 iteration < iterations && !isInterrupted();
				 iteration++, inputRow = Math.abs(random.nextInt() % setSize)) {
				// The winner comes from the target row, not the lattice; -1 is passed on unchanged
				// when the row has no valid column.
				winnerX = winnerFinder.findBestUnit(target, inputRow);

				// compute radius
				currentRadius = radiusSchedule.computeRadius(iteration, iterations, radius);

				// compute learning rate
				currentLambda = rateSchedule.computeRate(iteration, iterations, learningRate);

				// update
				updater.update(inputData, inputRow, lattice, winnerX, currentRadius, currentLambda);
				// The zero-based iteration number is sent after the update, synchronously on the
				// thread running the loop.
				notifyListeners(new EngineEvent(this, iteration));
			}
		}
	}

	@Override
	public void addListener(EngineListener listener) {
		listeners.addElement(listener);
	}

	private void notifyListeners(EngineEvent event) {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			((EngineListener)e.nextElement()).onIteration(event);
		}
	}

	@Override
	public Object clone() {
		// The copy shares the same data, lattice, target, strategy objects and Random instance,
		// but starts with its own empty listener list.
		SomTrainer clone = new SomTrainer ();

		clone.inputData = inputData;
		clone.lattice = lattice;
		clone.target = target;
		clone.updater = updater;
		clone.rateSchedule = rateSchedule;
		clone.radiusSchedule = radiusSchedule;
		clone.winnerFinder = winnerFinder;
		clone.iterations = iterations;
		clone.learningRate = learningRate;
		clone.radius = radius;
		clone.random = random;

		return clone;
	}
}
