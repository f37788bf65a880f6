/*
 * LinearLayout log panel that observes its hosting context's lifecycle, so setup and refreshing
 * follow the owner rather than view attachment. onCreate inflates the layout, checks each required
 * child view and wires the log adapter and the clear and copy buttons. While the owner is resumed,
 * a RefreshTask is posted on a main-thread handler. onPause and onDestroy remove that task, and
 * onDestroy also drops the binding.
 */
package io.github.obriza.debuglogger.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import tasks.RefreshTask;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Builds its views in onCreate and refreshes while resumed.
 */
public final class DebugLogger extends LinearLayout implements DefaultLifecycleObserver
{
	public bindings.DebugLoggerBinding binding;
	public adapters.LogAdapter logAdapter;
	/**
	 * Bound to the main looper, so the posted task runs on the UI thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final RefreshTask refreshTask = new RefreshTask(this);

	public DebugLogger(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The context must be non-null and a LifecycleOwner, or the cast throws ClassCastException
		// before registration.
		Objects.requireNonNull(context, "context");

		((LifecycleOwner)context).getLifecycle().addObserver(this);
	}

	@Override
	public final void onCreate(LifecycleOwner owner)
	{
		// Passing this as parent with attachToRoot false lets the XML root's layout params
		// resolve; the view is then added explicitly.
		final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.debug_logger, this, false);
		this.addView(rootView);

		// The checks run barrier, clear button, copy button, list. The first view missing throws a
		// NullPointerException naming its resource ID.
		final Barrier barrierButtons = ViewBindings.findChildViewById(rootView, R.id.barrier_buttons);

		if (barrierButtons != null)
		{
			final Button btnLogClear = ViewBindings.findChildViewById(rootView, R.id.btn_log_clear);

			if (btnLogClear != null)
			{
				final Button btnLogCopy = ViewBindings.findChildViewById(rootView, R.id.btn_log_copy);

				if (btnLogCopy != null)
				{
					RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, R.id.rv_logs);

					if (rvLogs != null)
					{
						// The cast requires the layout's root to be a ConstraintLayout, or a
						// ClassCastException follows.
						this.binding = new bindings.DebugLoggerBinding((ConstraintLayout)rootView, barrierButtons, btnLogClear, btnLogCopy, rvLogs);

						logAdapter = new adapters.LogAdapter();

						this.binding.rvLogs.setAdapter(logAdapter);

						this.binding.btnLogClear.setOnClickListener(new listeners.LogClickListener(this, 2));

						this.binding.btnLogCopy.setOnClickListener(new actions.CopyLogsClickListener(this));

						// Only the fully resolved path returns; every other branch throws.
						return;
					}
					else
					{
						final int resourceId = R.id.rv_logs;
						final String resourceName = rootView.getResources().getResourceName(resourceId);

						throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
					}
				}
				else
				{
					final int resourceId = R.id.btn_log_copy;
					final String resourceName = rootView.getResources().getResourceName(resourceId);

					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
			}
			else
			{
				final int resourceId = R.id.btn_log_clear;
				final String resourceName = rootView.getResources().getResourceName(resourceId);

				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			}
		}
		else
		{
			final int resourceId = R.id.barrier_buttons;
			final String resourceName = rootView.getResources().getResourceName(resourceId);

			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
	}

	@Override
	public final void onStart(LifecycleOwner owner)
	{
	}

	@Override
	public final void onStop(LifecycleOwner owner)
	{
	}

	@Override
	public final void onResume(LifecycleOwner owner)
	{
		// Posting defers the refresh until this lifecycle callback has returned.
		handler.post(refreshTask);
	}

	@Override
	public final void onPause(LifecycleOwner owner)
	{
		// Removes pending posts of this same runnable instance only.
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public final void onDestroy(LifecycleOwner owner)
	{
		handler.removeCallbacks(refreshTask);
		// Dropping the binding releases the child view references once the owner is destroyed.
		binding = null;
	}
}
