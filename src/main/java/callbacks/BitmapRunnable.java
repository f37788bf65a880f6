package callbacks;

import android.graphics.Bitmap;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;
import ru.quavilio.imagetopdfconverter.rotate.RotateImageView;

/**
 * Hands a bitmap to a view on the UI thread. Code 10 puts it into the PDF editor's rotate view,
 * drawn whole from its top-left corner.
 */
public final class BitmapRunnable implements Runnable {

    // the caller's code; only 10, the rotate view, is passed
    public final int action;
    public final MainActivity activity;
    public final Bitmap bitmap;

    public BitmapRunnable(int action, MainActivity activity, Bitmap bitmap) {
        this.action = action;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        RotateImageView view = activity.pdfEditorBinding.rotateImageView;
        view.bitmap = bitmap;
        if (bitmap != null) {
            view.sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            view.destRect.set(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
        }
        view.invalidate();
    }
}
