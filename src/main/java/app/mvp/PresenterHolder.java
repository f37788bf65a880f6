/*
 * ViewModel keeping a presenter across activity recreation, releasing and clearing it once the
 * ViewModel is cleared.
 */
package app.mvp;

import androidx.lifecycle.ViewModel;

public final class PresenterHolder<V extends MvpView, P extends MvpPresenter<V>> extends ViewModel
{
	public P presenter;

	@Override
	public final void onCleared()
	{
		presenter.release();
		presenter = null;
	}
}
