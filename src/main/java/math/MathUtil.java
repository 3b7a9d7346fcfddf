package math;

public class MathUtil {

	/**
	 * Constrain a value to lie between two further values.
	 *
	 * @param min
	 * 最小值
	 * @param value
	 * the value to constrain
	 * @param max
	 * 最大值
	 */
	public static float clamp(float min, float value, float max) {
		// If min exceeds max, min is always returned.
		return Math.max(min, Math.min(value, max));
	}
}
