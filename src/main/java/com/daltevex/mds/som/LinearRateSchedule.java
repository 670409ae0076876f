package com.daltevex.mds.som;

/**
 * Computes the Self-Organizing Map (SOM) learning rate. The learning rate
 * decreases linearly from <code>rate</code> at the first iteration
 * towards 0 at the end of the training process.
 */
public class LinearRateSchedule implements RateSchedule {
    public LinearRateSchedule() {
    }

    public double computeRate(int iteration, int iterations, double rate) {
        // Example: rate 0.2 over 100 iterations gives 0.1 at iteration 50 and 0.002 at iteration
        // 99, so the rate never reaches 0.
        return rate * (iterations - iteration) / iterations;
    }
}
