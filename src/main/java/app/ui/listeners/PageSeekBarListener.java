/*
 * Turns user moves of a seek bar into a brush size. The progress is divided by 100 and set on the
 * currently selected brush, the brush settings are applied, and the raw progress is shown in the
 * size label.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import brush.BrushSettings;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Only user moves update the brush size and the label. Progress set from code leaves both alone.
 */
public final class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    public PageSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            BrushSettings brush = this.activity.getBrushSettings();
            // Example: progress 35 sets 0.35 on brushes.get(brushIndex), while the label shows 35.
            brush.brushes.get(brush.brushIndex).setProgress(progress / 100f);
            brush.apply();
            this.activity.pdfEditorBinding.sizeText.setText(String.valueOf(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
