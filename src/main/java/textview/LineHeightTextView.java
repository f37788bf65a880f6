package textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.n_2;
import androidx.appcompat.widget.AppCompatTextView;

import ru.quavilio.imagetopdfconverter.R;

import overlay.ThemeContextWrapper;
import resources.DimensionUtils;
import resources.ThemeUtils;

public class LineHeightTextView extends AppCompatTextView {
   public LineHeightTextView(Context context, AttributeSet attrs) {
      // The flag defaults to true, so line height is applied from attributes unless the theme
      // turns it off.
      super(ThemeContextWrapper.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
      Context ctx = this.getContext();
      if (ThemeUtils.resolveBoolean(ctx, R.attr.textAppearanceLineHeightEnabled, true)) {
         Resources.Theme theme = ctx.getTheme();
         TypedArray lineHeightAttr = theme.obtainStyledAttributes(attrs, n_2.J, android.R.attr.textViewStyle, 0);
         int lineHeight = -1;

         // Tries the two attribute indices in order and keeps the first non-negative pixel size;
         // -1 means neither is set.
         for (int i = 0; i < 2 && lineHeight < 0; i++) {
            lineHeight = DimensionUtils.getDimensionPixelSize(ctx, lineHeightAttr, new int[]{1, 2}[i], -1);
         }

         // Recycled before the next obtainStyledAttributes call, since each TypedArray must be
         // released exactly once.
         lineHeightAttr.recycle();
         // Only fall back to the text appearance when the view sets no line height itself
         if (lineHeight == -1) {
            TypedArray textAppearanceAttr = theme.obtainStyledAttributes(attrs, n_2.J, android.R.attr.textViewStyle, 0);
            // Index 0 holds the text appearance resource; -1 means none is referenced, and then
            // the line height is left alone.
            int textAppearanceResId = textAppearanceAttr.getResourceId(0, -1);
            textAppearanceAttr.recycle();
            if (textAppearanceResId != -1) {
               this.applyLineHeight(textAppearanceResId, theme);
            }
         }
      }
   }

   /**
    * Reads line height from a text appearance style and sets it only when one of the two
    * attributes yields a size of 0 or more.
    */
   public final void applyLineHeight(int textAppearanceResId, Resources.Theme theme) {
      TypedArray textAppearance = theme.obtainStyledAttributes(textAppearanceResId, n_2.I);
      Context ctx = this.getContext();
      int lineHeight = -1;

      for (int i = 0; i < 2 && lineHeight < 0; i++) {
         lineHeight = DimensionUtils.getDimensionPixelSize(ctx, textAppearance, new int[]{1, 2}[i], -1);
      }

      textAppearance.recycle();
      if (lineHeight >= 0) {
         this.setLineHeight(lineHeight);
      }
   }

   @Override
   public final void setTextAppearance(Context context, int resId) {
      // Runs after super so that a text appearance changed at runtime also brings its line height,
      // which super alone would not apply.
      super.setTextAppearance(context, resId);
      if (ThemeUtils.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
         this.applyLineHeight(resId, context.getTheme());
      }
   }
}
