package com.mitavo.findpeople.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import job.time.part.com.base.base.IView;

/**
 * Tab template: inflates getLayoutId(), makes the presenter, then runs initView, setListener and
 * afterCreate. Data for a shown tab is loaded by the subclasses' setUserVisibleHint, which the
 * main screen's pager adapter calls.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    protected P mPresenter;
    /**
     * The hosting screen, set in onAttach.
     */
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mPresenter = createPresenter();
        initView(view);
        setListener();
        afterCreate();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initView(View view) {
    }

    protected void setListener() {
    }

    protected abstract void afterCreate();

    /**
     * Shows or hides the hosting screen's toolbar.
     */
    protected void setToolbarVisible(boolean visible) {
        mActivity.setToolBarVisible(visible);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
