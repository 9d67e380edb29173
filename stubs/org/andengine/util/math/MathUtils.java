// Stand-in for AndEngine: random numbers in a range, both ends included for integers.
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {

	public static final Random RANDOM = new Random();

	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
