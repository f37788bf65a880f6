/*
 * Lets a presenter reach its host activity, lifecycle registry and application context.
 */
package app.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleRegistry;

public interface MvpView
{
	Context getAppContext();
	LifecycleRegistry getLifecycleOwner();
	MvpActivity getActivityView();
	MvpActivity getHostActivity();
}
