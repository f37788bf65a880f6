/*
 * Holds a fixed 20000-float array with a count and cursor.
 */
package app.graphics;

public final class PointBuffer
{
	public float[] points = new float[20000];

	public int pointCount;
	public int cursor;
}
