package app.mvp;

import android.content.Context;

import androidx.lifecycle.n_2;

/**
 * MvpActivity answers both activity getters with itself.
 */
public interface MvpView
{
	Context getAppContext();
	n_2 getLifecycleOwner();
	MvpActivity getActivityView();
	MvpActivity getHostActivity();
}
