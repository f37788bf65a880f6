package app.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.n_2;

import base.BaseActivity;

import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView
{
	public n_2 lifecycleRegistry;
	public P presenter;

	public final n_2 getLifecycleRegistry()
	{
		// Created lazily on first use, so it exists before onCreate needs it.
		if (lifecycleRegistry == null) lifecycleRegistry = new n_2(this);
		return lifecycleRegistry;
	}

	public abstract MainActivityPresenter createPresenter();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PresenterHolder holder = new i0_2(D1(), r4(), C0()).a(PresenterHolder.class);

		// A presenter already in the holder is reused; only an empty holder gets a new one.
		if (holder.presenter == null)
		{
			MainActivityPresenter presenter = createPresenter();
			// Re-checked after createPresenter, so an existing presenter in the holder wins.
			if (holder.presenter == null) holder.presenter = presenter;
		}

		presenter = (P)holder.presenter;
		// The lifecycle is bound before the view is attached.
		presenter.bindLifecycle(getLifecycleRegistry());
		presenter.attachView((V)this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Runs on every onDestroy; release happens separately in PresenterHolder.b.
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
	public final n_2 getLifecycleOwner()
	{
		return getLifecycleRegistry();
	}

	@Override
	public final n_2 W3()
	{
		return getLifecycleRegistry();
	}

	@Override
	public final Context getAppContext()
	{
		return getApplicationContext();
	}
}
