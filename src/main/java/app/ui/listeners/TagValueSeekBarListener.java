/*
 * Passes user moves of a seek bar to the presenter's applyTune along with the bar's tag, so bars
 * sharing this listener can be told apart by their tag. Progress set from code is ignored.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

public final class TagValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;

    public TagValueSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            activity.presenter.applyTune(progress, seekBar.getTag());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
