package app.ui.listeners;

import android.widget.SeekBar;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Only user moves update the text size and the label. Progress set from code leaves both alone.
 */
public final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;

    public PercentSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.setTextSizeSp(progress);
            // Shows progress as a fraction: 75 becomes "0.75", 100 becomes "1.0".
            activity.pdfEditorBinding.scaleText.setText(String.valueOf(progress / 100f));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
