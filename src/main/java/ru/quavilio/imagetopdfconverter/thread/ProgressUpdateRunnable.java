/*
 * Posted with a done/total count, it moves the binding's progress bar to the matching percent,
 * with animation.
 */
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
		if (thread.binding != null) {
			// Multiplying before dividing keeps integer precision. For example, done 3 of total 8
			// gives 300 / 8 = 37.
			int progress = done * 100 / total;
			((LinearProgressIndicator) thread.binding.progress).setProgressCompat(progress, true);
		}

	}
}
