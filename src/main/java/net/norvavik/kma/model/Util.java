/*
 * Holds SPARSE, a small probability constant, and normalizeProb, which returns its input
 * unchanged.
 */
package net.norvavik.kma.model;

public class Util {

	public static final double SPARSE = 1e-6;

	public static double normalizeProb(double prob) {
		return prob;
	}
}
