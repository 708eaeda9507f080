package com.mitavo.findpeople.http;

import android.widget.Toast;

import io.reactivex.observers.DisposableObserver;

import job.time.part.com.utils.NetworkUtils;
import job.time.part.com.utils.Tools;

public abstract class ResultObserver<T> extends DisposableObserver<T> {
    /**
     * A failed call ends as a completed one does: the network toast shows when the network is down.
     */
    @Override
    public void onError(Throwable e) {
        onComplete();
    }

    /**
     * Shows the network toast when the network is down.
     */
    @Override
    public void onComplete() {
        if(!NetworkUtils.checkNetworkConnect(Tools.getApplicationByReflection().getApplicationContext())){
            Toast.makeText(Tools.getApplicationByReflection().getApplicationContext(), "当前网络不可用，请检查网络状态", Toast.LENGTH_SHORT).show();
        }
    }
}
