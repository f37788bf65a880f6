/*
 * Android UI helpers: temp-file cleanup, dp and screen metrics, soft keyboard control, opening or
 * sharing a PDF through a FileProvider URI and a chooser, and tuning the RecyclerView inside a
 * ViewPager2. The methods are independent and share no state beyond the app preferences that
 * clearTempFiles edits.
 */
package app.imaging;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;

import config.AppConfig;
import ru.quavilio.imagetopdfconverter.R;

public final class UiUtils {


    /**
     * Deletes the cache Temp folder and the PREF_TEMP_IMAGE_EDITOR_FILES entry together so they
     * stay in step; a null context does nothing.
     */
    public static void clearTempFiles(Context context) {
        if (context != null) {
            FileUtils.deleteRecursively(new File(context.getCacheDir(), "Temp"));
            SharedPreferences.Editor edit = AppConfig.getInstance().preferences.edit();
            edit.remove("PREF_TEMP_IMAGE_EDITOR_FILES");
            edit.apply();
        }
    }

    public static int dpToPx(int dp) {
        // Uses system resources, so no Context is needed. The cast truncates: 3 dp at density
        // 2.625 is 7.875 and gives 7.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyboard(View view) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; focus is cleared only after
        // the hide request.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    public static void openPdf(Context context, String path) {
        File file = new File(path);
        // The authority must match a FileProvider in the manifest. getUriForFile throws
        // IllegalArgumentException for a file outside its shared paths, and nothing here catches
        // that.
        Uri uri = FileProvider.getUriForFile(context, "ru.quavilio.imagetopdfconverter.fileprovider", file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "application/pdf");
        // The new-task flag, on the chooser too, lets this start from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.open_with)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setPagerOffscreenPages(ViewPager2 viewPager2, boolean prefetchEnabled, int cacheSize) {
        // The cast relies on the ViewPager2's first child being its inner RecyclerView; prefetch
        // is written only when it differs from the current setting.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) viewPager2.getChildAt(0)).getLayoutManager();
        if (layoutManager != null && prefetchEnabled != layoutManager.isItemPrefetchEnabled()) {
            layoutManager.setItemPrefetchEnabled(prefetchEnabled);
        }
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        if (recyclerView != null) {
            // cacheSize sets how many off-screen item views are kept without rebinding.
            recyclerView.setItemViewCacheSize(cacheSize);
        }
    }

    public static void sharePdf(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, "ru.quavilio.imagetopdfconverter.fileprovider", file);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("application/pdf");
        // Uses the same flags as openPdf; the read grant lets the receiving app open the content
        // URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (inputMethodManager == null) {
            return;
        }
        // From Android 13, the flag 0 is passed instead of SHOW_FORCED, which is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            inputMethodManager.showSoftInput(view, 0);
        } else {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
