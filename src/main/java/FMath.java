/*
 * Fixed-point maths in 16.16 (65536 is 1.0) for Data's vector stack and Board's particles and
 * plasma. Vectors are int[2] {x, y}. Angles run 512 units to the full circle: sine takes whole
 * units, while normalizeAngle and vecFromPolar take them in 16.16.
 */
public class FMath
{
	static final int	ANGLE_MASK		= 511;

	/**
	 * Added to particle positions when Board draws them. Nothing moves it, so it stays at 0,0.
	 */
	static int[]		viewOffset		= new int[2];

	/**
	 * sin over the first quarter circle, 129 entries for 0..128 units, in 16.16.
	 */
	private static final int[]	SINE_TABLE	=
	{
		0, 804, 1608, 2412, 3216, 4019, 4821, 5623, 6424, 7223, 8022, 8820, 9616, 10411, 11204, 11996,
		12785, 13573, 14359, 15142, 15924, 16703, 17479, 18253, 19024, 19792, 20557, 21319, 22078, 22834, 23586,
		24334, 25079, 25820, 26557, 27291, 28020, 28745, 29465, 30181, 30893, 31600, 32302, 32999, 33692, 34379,
		35061, 35738, 36409, 37075, 37736, 38390, 39039, 39682, 40319, 40950, 41575, 42194, 42806, 43411, 44011,
		44603, 45189, 45768, 46340, 46905, 47464, 48014, 48558, 49095, 49624, 50145, 50659, 51166, 51664, 52155,
		52638, 53113, 53580, 54039, 54490, 54933, 55367, 55794, 56211, 56620, 57021, 57413, 57797, 58171, 58537,
		58895, 59243, 59582, 59913, 60234, 60546, 60849, 61144, 61429, 61704, 61970, 62227, 62475, 62713, 62942,
		63161, 63371, 63571, 63762, 63943, 64114, 64276, 64428, 64570, 64703, 64826, 64939, 65042, 65136, 65219,
		65293, 65357, 65412, 65456, 65491, 65515, 65530, 65535
	};

	static int toFixed(int a_value)
	{
		return a_value << 16;
	}

	static long toFixedLong(long a_value)
	{
		return a_value << 16;
	}

	// Drops the fraction, rounding toward minus infinity.
	static int fromFixed(long a_value)
	{
		return (int) (a_value >> 16);
	}

	static long multiply(int a_a, int a_b)
	{
		return ((long) a_a * a_b) >> 16;
	}

	// a_b must not be 0.
	static long divide(long a_a, int a_b)
	{
		return (a_a << 16) / a_b;
	}

	/**
	 * a_angle in whole units, any value: it wraps every 512. Example: sine(128) is 65535,
	 * sine(384) is -65535.
	 */
	static int sine(int a_angle)
	{
		a_angle &= ANGLE_MASK;
		if (a_angle <= 128)
		{
			return SINE_TABLE[a_angle];
		}
		if (a_angle <= 256)
		{
			return SINE_TABLE[256 - a_angle];
		}
		if (a_angle <= 384)
		{
			return -SINE_TABLE[a_angle - 256];
		}
		return -SINE_TABLE[512 - a_angle];
	}

	// Wraps a 16.16 angle into 0 .. 512.0 units.
	static int normalizeAngle(int a_angle)
	{
		return a_angle & ((ANGLE_MASK << 16) | 0xFFFF);
	}

	static void vecReset(int[] a_vec)
	{
		a_vec[0] = 0;
		a_vec[1] = 0;
	}

	static void vecCopy(int[] a_src, int[] a_dst)
	{
		a_dst[0] = a_src[0];
		a_dst[1] = a_src[1];
	}

	// a_out may be a_a or a_b.
	static void vecAdd(int[] a_a, int[] a_b, int[] a_out)
	{
		a_out[0] = a_a[0] + a_b[0];
		a_out[1] = a_a[1] + a_b[1];
	}

	// a_out = a_a - a_b; a_out may be a_a or a_b.
	static void vecSub(int[] a_a, int[] a_b, int[] a_out)
	{
		a_out[0] = a_a[0] - a_b[0];
		a_out[1] = a_a[1] - a_b[1];
	}

	static void vecScale(int[] a_vec, int a_scale, int[] a_out)
	{
		a_out[0] = (int) (((long) a_vec[0] * a_scale) >> 16);
		a_out[1] = (int) (((long) a_vec[1] * a_scale) >> 16);
	}

	/**
	 * Length a_length and 16.16 angle a_angle to {x, y}: angle 0 points along +x and 128 units
	 * along +y (down the screen).
	 */
	static void vecFromPolar(int a_length, int a_angle, int[] a_out)
	{
		int unit = a_angle >> 16;
		a_out[0] = (int) (((long) a_length * sine(unit + 128)) >> 16);
		a_out[1] = (int) (((long) a_length * sine(unit)) >> 16);
	}
}
