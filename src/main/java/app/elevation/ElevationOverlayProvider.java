package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.activity.m_2;

import theme.ThemeUtils;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Tints surface-colored values with an overlay that grows with elevation; all other colors pass
 * through unchanged.
 */
public final class ElevationOverlayProvider
{
	public final int accentColor;
	public final int overlayColor;
	public final int surfaceColor;

	public final float density;
	public final boolean enabled;

	public ElevationOverlayProvider(Context context)
	{
		this.enabled = ThemeUtils.getBoolean(context, R.attr.elevationOverlayEnabled, false);
		this.overlayColor = m_2.l(context, R.attr.elevationOverlayColor, 0);
		this.accentColor = m_2.l(context, R.attr.elevationOverlayAccentColor, 0);
		this.surfaceColor = m_2.l(context, R.attr.colorSurface, 0);

		this.density = context.getResources().getDisplayMetrics().density;
	}

	public final int compositeOverlay(float elevation, int color)
	{
		if (enabled)
		{
			if (c1.a_2.d(color, 255) == surfaceColor)
			{
				float f;
				// Zero or negative density or elevation gives no overlay.
				if (!(density <= 0) && !(elevation <= 0))
				{
					// Example: elevation equal to density gives log1p(1) ≈ 0.693, so f ≈ (4.5 ×
					// 0.693 + 2) / 100 ≈ 0.051.
					float x = (float)Math.log1p(elevation / density);
					f = ((4.5f * x) + 2f) / 100f;
				}
				else f = 0f;

				// Caps the fraction at 1.
				float fx = Math.min(f, 1f);
				int alpha = Color.alpha(color);
				int r0 = c1.a_2.d(color, 255);
				int rx = m_2.u(fx, r0, overlayColor);

				if (fx > 0 && accentColor != 0)
				{
					rx = c1.a_2.b(c1.a_2.d(accentColor, ACCENT_ALPHA), rx);
				}

				return c1.a_2.d(rx, alpha);
			}
		}

		return color;
	}

	/**
	 * 5.1 rounds to 5.
	 */
	public static final int ACCENT_ALPHA = (int)Math.round(5.1000000000000005);
}
