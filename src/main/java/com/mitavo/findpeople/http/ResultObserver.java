package com.mitavo.findpeople.http;

import android.widget.Toast;

import io.reactivex.observers.DisposableObserver;

import job.time.part.com.utils.NetworkUtils;
import job.time.part.com.utils.Tools;

public abstract class ResultObserver<T> extends DisposableObserver<T> {
    /**
     * Empty, so errors are dropped silently unless a subclass overrides this.
     */
    @Override
    public void onError(Throwable e) {
    }

    /**
     * Runs only after normal completion; a stream ending in onError never shows the network toast.
     */
    @Override
    public void onComplete() {
        if(!NetworkUtils.checkNetworkConnect(Tools.getApplicationByReflection().getApplicationContext())){
            Toast.makeText(Tools.getApplicationByReflection().getApplicationContext(), "当前网络不可用，请检查网络状态", Toast.LENGTH_SHORT).show();
        }
    }
}
