package app.mvp;

import androidx.lifecycle.g0_2;

public final class PresenterHolder<V extends MvpView, P extends MvpPresenter<V>> extends g0_2
{
	public P presenter;

	/**
	 * Releases the presenter, then drops the reference held here.
	 */
	@Override
	public final void b()
	{
		presenter.release();
		presenter = null;
	}
}
