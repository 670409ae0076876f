/*
 * Reads a numeric table from a file, builds an 8 by 8 lattice seeded across the data's bounding
 * box, and trains it in two passes with separate lengths, rates and radii. It then writes the
 * lattice weights and maps every input row to its winning unit, writing that mapping too. Winners
 * in both training and mapping are the smallest valid columns of the same distance matrix built
 * from the data and the lattice. A small progress window is shown during training and is always
 * disposed.
 */
package com.daltevex.mds.som;

import com.daltevex.data.Table;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.util.BoundingBox;
import com.daltevex.data.table.DataTableModel;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.util.logging.ErrorLogger;

public class Somatic {
	public Somatic(String inputFile, String somFile, String mappingFile,
				   int length1st, float alpha1st, float radius1st, int length2nd, float alpha2nd, float radius2nd) {
		Table input;
		DataTableModel tableMatrix;
		DoubleMatrix matrix;
		BoundingBox boundingBox;
		SomLattice lattice;
		TableDistanceMatrix distanceMatrix;
		SomTrainer somTrainer;
		JFrame frame;
		JProgressBar progressBar;

		input = TableIO.read(inputFile);
		tableMatrix = new DataTableModel(input);
		matrix = new DoubleMatrix(tableMatrix);
		boundingBox = new BoundingBox(matrix);
		lattice = new SomLattice(matrix, 8, 8, boundingBox, new EuclideanDistance());
		// This matrix is the target in which WinnerFinder looks for each input row's smallest
		// valid column, both while training and while mapping.
		distanceMatrix = new TableDistanceMatrix(matrix, new DataTableModel(lattice), new EuclideanMetric());
		somTrainer = new SomTrainer(matrix, lattice, distanceMatrix);
		// Replaces the trainer's default hard update with a Gaussian falloff, e.g. distance 2 at
		// radius 2 scales the rate by exp(-0.5), about 0.61.
		somTrainer.setUpdater(new GaussianNeighborhoodUpdater());

		frame = new JFrame();
		frame.setTitle("Somatic");
		frame.setSize(300, 100);
		Container content = frame.getContentPane();
		progressBar = new JProgressBar();
		progressBar.setMinimum(0);
		content.add(progressBar, BorderLayout.CENTER);
		frame.show();
		try {
			// The listener is added once and stays for both passes; only the bar's maximum is
			// reset per pass.
			somTrainer.addListener(new ProgressBarListener(this, progressBar));

			frame.setTitle("Somatic 1st pass");
			somTrainer.setIterations(length1st);
			progressBar.setMaximum(length1st);
			somTrainer.setLearningRate(alpha1st);
			somTrainer.setRadius(radius1st);
			// run is called directly, so training happens on this thread and returns only when the
			// pass is done.
			somTrainer.run();

			frame.setTitle("Somatic 2nd pass");
			somTrainer.setIterations(length2nd);
			progressBar.setMaximum(length2nd);
			somTrainer.setLearningRate(alpha2nd);
			somTrainer.setRadius(radius2nd);
			// The second pass starts from the lattice weights left by the first pass.
			somTrainer.run();

			TableIO.write(lattice, somFile);

			SomMappingTable map = new SomMappingTable(matrix, lattice);
			// The assigner reads winners and their errors from the same distance matrix the
			// trainer used.
			WinnerAssigner assigner = new WinnerAssigner(map, distanceMatrix);
			assigner.run();
			TableIO.write(map, mappingFile);
		} finally {
			// The window is disposed whether training and writing succeed or throw.
			frame.dispose();
		}
	}

	public static void main(String[] args) {
		try {
			new Somatic(args[0], args[1], args[2],
						new Integer(args[3]).intValue(), new Float(args[4]).floatValue(), new Float(args[5]).floatValue(),
						new Integer(args[6]).intValue(), new Float(args[7]).floatValue(), new Float(args[8]).floatValue()
				);
			// This exit is reached only on success; after an exception the error is logged and
			// main returns, with the window already disposed.
			System.exit(0);
		} catch (Exception e) {
			ErrorLogger.getInstance().log(e);
		}
	}
}
