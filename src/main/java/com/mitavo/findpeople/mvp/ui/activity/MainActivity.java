/*
 * Main screen. Unless the privacy flag is set, it hands off to the guide and closes. Otherwise it
 * builds a three-page ViewPager and a row of three tab labels kept in step both ways: clicking a
 * label moves the pager, and a page change recolors the labels. It then asks MainPresenter for the
 * IP and for the device registration call. The MainContract view callbacks have empty bodies.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.mvp.contract.MainContract;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.MainPresenter;
import com.mitavo.findpeople.mvp.ui.fragment.GuardFamilyFragment;
import com.mitavo.findpeople.mvp.ui.fragment.LocationFragment;
import com.mitavo.findpeople.mvp.ui.fragment.MineFragment;
import com.mitavo.findpeople.utils.PreferenceUUID;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher. A first run goes to the guide; otherwise three tabs (守护, 位置, 我的) in a pager, and
 * the device is registered and the IP refreshed.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.IMainView {

    /**
     * Hosts the three tab fragments. It is set in initView and then used by initTabs and the label
     * click handlers.
     */
    private ViewPager mMainViewpager;
    /**
     * Tab labels in page order, so each index is a pager position: 0 guard, 1 location, 2 mine.
     */
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPrivacyState stays false until changePrivacyState has run, so each launch before that
        // goes to GuideActivity. The return keeps tab setup and network calls from running on an
        // activity that is finishing.
        if (!PreferenceUUID.getInstence().getPrivacyState()) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        // initTabs reads mMainViewpager and mTabs, so initView must already have run by this
        // point.
        initTabs();
        // mPresenter must be set by this point; it comes from createPresenter.
        mPresenter.getIp();
        mPresenter.androidInfo(this);
    }

    @Override
    protected void initView() {
        // Turns the shared toolbar off for this screen, since the label row serves as navigation.
        setToolBarVisible(false);
        mMainViewpager = (ViewPager) findViewById(R.id.main_viewpager);
        // The order here must match the fragment list in initTabs, because selectTab and the click
        // handlers use the array index as the page position.
        mTabs = new TextView[]{
                (TextView) findViewById(R.id.main_tv_guard),
                (TextView) findViewById(R.id.main_tv_location),
                (TextView) findViewById(R.id.main_tv_mine)};
    }

    /**
     * The adapter uses BEHAVIOR_SET_USER_VISIBLE_HINT, so each tab's setUserVisibleHint loads its
     * data when it is shown.
     */
    private void initTabs() {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GuardFamilyFragment());
        fragments.add(new LocationFragment());
        fragments.add(new MineFragment());
        // A limit of 2 with three pages keeps every page within range of any other. Switching tabs
        // therefore never tears down a page's fragment.
        mMainViewpager.setOffscreenPageLimit(2);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
        // position. After a state restore, the manager's restored fragments are shown instead of
        // the new ones in this list.
        mMainViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // The pager passes positions 0 to 2, matching the three fragments added above.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps label colors in step when the user swipes between pages.
        mMainViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the starting page, so page 0's label is colored here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            // The selected label turns blue #2794F7 and the rest grey #999999. A position outside
            // 0..2 leaves all three grey.
            mTabs[i].setTextColor(i == position ? Color.parseColor("#2794F7") : Color.parseColor("#999999"));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        // i is copied into a final local because the anonymous listener can only capture
        // effectively final values. Each label then jumps to its own page, and that page change
        // fires onPageSelected to recolor.
        for (int i = 0; i < mTabs.length; i++) {
            final int position = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMainViewpager.setCurrentItem(position);
                }
            });
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        // The presenter takes this activity as its IMainView.
        return new MainPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void startIntent() {

    }

    /**
     * This callback and the ones below exist to satisfy MainContract.IMainView. Anything the
     * presenter passes to them causes no UI change on this screen.
     */
    @Override
    public void updateRecordPosition(ResponseData result) {

    }

    @Override
    public void updategetCallquery(CallQueryEntity result) {

    }

    @Override
    public void updategetUserInfo(UserInfoEntity result) {

    }

    @Override
    public void updatephoneQuery(PhoneQueryEntity result) {

    }

    @Override
    public void updategetCheckVersion(CheckVersionEntity result) {

    }

    /**
     * The presenter has already stored the user id.
     */
    @Override
    public void updateandroidInfo(AndroidInfoEntity result) {

    }

    @Override
    public void updateaddPosition(ResponseData result) {

    }
}
