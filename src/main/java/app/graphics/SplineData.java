/*
 * Groups x and y float arrays with a tension value.
 */
package app.graphics;

public final class SplineData
{
	public float[] xs;
	public float[] ys;

	public float tension;
}
