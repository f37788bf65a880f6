package ru.quavilio.imagetopdfconverter.thread;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressUpdateRunnable implements Runnable {
	public final GeneratePdfThread thread;
	public final int done;
	public final int total;

	public ProgressUpdateRunnable(GeneratePdfThread thread, int done, int total) {
		this.thread = thread;
		this.done = done;
		this.total = total;
	}

	@Override
	public final void run() {
		GeneratePdfThread st = this.thread;
		int current = this.done;
		int total = this.total;

		if (st.binding != null) {
			// total must be above zero. Integer division rounds down, e.g. 5 of 12 gives 41.
			int progress = current * 100 / total;
			((LinearProgressIndicator) st.binding.progress).setProgressCompat(progress, true);
		}

	}
}
