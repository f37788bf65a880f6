/*
 * Keeps the view a presenter drives and links the presenter to a lifecycle. bindLifecycle
 * registers it as an observer, attachView and destroy set and clear view, and isViewAttached tells
 * callers whether view may be used. release does nothing here.
 */
package ru.quavilio.imagetopdfconverter.abstracts;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

/**
 * Forwards lifecycle callbacks to the onView hooks: create to onViewCreate, plus resume, pause and
 * destroy. Start and stop are ignored.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V>, DefaultLifecycleObserver {
    /**
     * Null before attachView and after destroy.
     */
    public V view;

    public final boolean isViewAttached() {
        return view != null;
    }

    @Override
    public final void bindLifecycle(LifecycleRegistry lifecycle) {
        // addObserver also brings a new observer up to the registry's current state, so binding
        // late still runs onViewCreate and, if already resumed, onViewResume.
        lifecycle.addObserver(this);
    }

    public abstract void onViewCreate();

    public abstract void onViewResume();

    public abstract void onViewPause();

    public abstract void onViewDestroy();

    @Override
    public final void onCreate(LifecycleOwner owner) {
        onViewCreate();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        onViewResume();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        onViewPause();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        onViewDestroy();
    }

    @Override
    public final void onStart(LifecycleOwner owner) {

    }

    @Override
    public final void onStop(LifecycleOwner owner) {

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
        view = null;
    }
}
