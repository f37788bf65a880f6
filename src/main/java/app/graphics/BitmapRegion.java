/*
 * Pairs a bitmap with its own copy of a bounds rectangle and reports the bitmap's allocated memory
 * size.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class BitmapRegion
{
	public Bitmap bitmap;
	public Rect bounds;

	public BitmapRegion(Bitmap bitmap, Rect bounds)
	{
		this.bitmap = bitmap;
		// Rect's copy constructor means later changes to the caller's rectangle do not move these
		// bounds.
		this.bounds = new Rect(bounds);
	}

	public final int getByteCount()
	{
		return bitmap.getAllocationByteCount();
	}
}
