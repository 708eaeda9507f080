/*
 * Base for presenters: it holds the view through a weak reference, keeps the model, and gathers
 * every observer passed to getResult in one CompositeDisposable. A request can be chained as model
 * Observable, then compose(schedulersTransformer(...)), then subscribeWith(getResult(observer)).
 * detachView, which the base screens call in onDestroy, drops the view reference and disposes
 * every gathered observer, so no callbacks arrive after teardown.
 */
package com.mitavo.findpeople.base;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public class BasePresenter<M extends IModel, V extends IView> {
    protected M mModel;
    protected WeakReference<V> weakReferenceView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(V view, M model) {
        this.weakReferenceView = new WeakReference<>(view);
        this.mModel = model;
    }

    /**
     * Returns false after detachView or once the view has been garbage-collected; result callbacks
     * should check it before touching the view.
     */
    public boolean isAttach() {
        return weakReferenceView.get() != null;
    }

    /**
     * Runs the call on the io scheduler and delivers on the main thread; a positive value delays
     * the delivery by that many milliseconds.
     */
    public <T> ObservableTransformer<T, T> schedulersTransformer(final long delayMillis) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.subscribeOn(Schedulers.io());
                // Zero or a negative value skips the delay; with 500, each item reaches the main
                // thread 500 ms after the io thread emits it.
                if (delayMillis > 0) {
                    observable = observable.delay(delayMillis, TimeUnit.MILLISECONDS);
                }
                return observable.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public <T> DisposableObserver<T> getResult(DisposableObserver<T> observer) {
        mCompositeDisposable.add(observer);
        return observer;
    }

    public void detachView() {
        weakReferenceView.clear();
        // clear disposes the current observers but leaves the container usable, so observers added
        // later through getResult still run.
        mCompositeDisposable.clear();
    }
}
