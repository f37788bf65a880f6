/*
 * Base activity that keeps its presenter in a ViewModel-scoped PresenterHolder, so a recreated
 * activity gets the same presenter back. In onCreate it binds its own lazily created
 * LifecycleRegistry to the presenter and attaches itself as the view. onDestroy calls destroy each
 * time, while release comes only when the holder is cleared.
 */
package app.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity implements MvpView
{
	public LifecycleRegistry lifecycleRegistry;
	public P presenter;

	/**
	 * Lazy creation means getLifecycle, getLifecycleOwner and onCreate all share one registry,
	 * whichever runs first.
	 */
	public final LifecycleRegistry getLifecycleRegistry()
	{
		if (lifecycleRegistry == null) lifecycleRegistry = new LifecycleRegistry(this);
		return lifecycleRegistry;
	}

	public abstract MainActivityPresenter createPresenter();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// ViewModelProvider hands a recreated activity the same holder instance.
		PresenterHolder holder = new ViewModelProvider(this).get(PresenterHolder.class);

		if (holder.presenter == null)
		{
			MainActivityPresenter presenter = createPresenter();
			if (holder.presenter == null) holder.presenter = presenter;
		}

		// The lifecycle is bound before attaching the view.
		presenter = (P)holder.presenter;
		presenter.bindLifecycle(getLifecycleRegistry());
		presenter.attachView((V)this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Runs on every onDestroy; release happens separately in PresenterHolder.onCleared.
		presenter.destroy();
	}

	@Override
	public final MvpActivity getActivityView()
	{
		return this;
	}

	@Override
	public final MvpActivity getHostActivity()
	{
		return this;
	}

	@Override
	public final LifecycleRegistry getLifecycleOwner()
	{
		return getLifecycleRegistry();
	}

	@Override
	public final LifecycleRegistry getLifecycle()
	{
		return getLifecycleRegistry();
	}

	@Override
	public final Context getAppContext()
	{
		return getApplicationContext();
	}
}
