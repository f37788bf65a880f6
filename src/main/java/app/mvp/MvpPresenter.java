package app.mvp;

import androidx.lifecycle.LifecycleRegistry;

/**
 * destroy comes from MvpActivity.onDestroy, release from PresenterHolder.onCleared.
 */
public interface MvpPresenter<V extends MvpView>
{
	void bindLifecycle(LifecycleRegistry lifecycle);
	void attachView(V view);
	void destroy();
	void release();
}
