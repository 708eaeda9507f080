package com.mitavo.findpeople.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;

import job.time.part.com.base.base.IView;

/**
 * Screen template: the base layout holds a toolbar and a frame into which getLayout() is
 * inflated; then the presenter is made and initView, initData, setListener and afterCreate run.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {

    protected P mPresenter;
    private Toolbar mBaseToolbar;
    private TextView mBaseToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mBaseToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mBaseToolbarTitle = (TextView) findViewById(R.id.base_toolbar_title);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getLayout(), content, true);
        mPresenter = createPresenter();
        initView();
        initData();
        setListener();
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayout();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected void setListener() {
    }

    protected abstract void afterCreate(Bundle savedInstanceState);

    public abstract void startIntent();

    /**
     * Sets the centred title; the back arrow finishes the screen.
     */
    protected void initToolbar(String title) {
        mBaseToolbarTitle.setText(title);
        mBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setToolBarVisible(boolean visible) {
        mBaseToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the status bar translucent and pads the given view down by the status bar's height.
     */
    protected void setImmerseLayout(View view) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the login screen and closes this one.
     */
    public void reStartLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
