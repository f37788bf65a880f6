package app.mvp;

import androidx.lifecycle.n_2;

/**
 * destroy comes from MvpActivity.onDestroy, release from PresenterHolder.b.
 */
public interface MvpPresenter<V extends MvpView>
{
	void bindLifecycle(n_2 lifecycle);
	void attachView(V view);
	void destroy();
	void release();
}
