package ru.quavilio.imagetopdfconverter.abstracts;

import androidx.lifecycle.m_2;
import androidx.lifecycle.n_2;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

/**
 * Forwards lifecycle callbacks to the onView hooks: d to onViewCreate, plus resume, pause and
 * destroy. Start and stop are ignored.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V>, androidx.lifecycle.c_2 {
    public V view;

    public final boolean isViewAttached() {
        return view != null;
    }

    @Override
    public final void bindLifecycle(n_2 lifecycle) {
        // The presenter registers itself as the observer, so no hook fires until this is called.
        lifecycle.a(this);
    }

    public abstract void onViewCreate();

    public abstract void onViewResume();

    public abstract void onViewPause();

    public abstract void onViewDestroy();

    @Override
    public final void d(m_2 owner) {
        onViewCreate();
    }

    @Override
    public final void onResume(m_2 owner) {
        onViewResume();
    }

    @Override
    public final void onPause(m_2 owner) {
        onViewPause();
    }

    @Override
    public final void onDestroy(m_2 owner) {
        onViewDestroy();
    }

    @Override
    public final void onStart(m_2 owner) {

    }

    @Override
    public final void onStop(m_2 owner) {

    }

    @Override
    public final void attachView(V view) {
        this.view = view;
    }

    @Override
    public final void release() {

    }

    @Override
    public final void destroy() {
        // After destroy, isViewAttached returns false. Callers check it before touching view.
        view = null;
    }
}
