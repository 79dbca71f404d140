/*
 * Keeps a list of fragments, filled by initFragments during initView, and shows one at a time in
 * getContainerId's container. showFragment adds the chosen fragment once, tagged by its index,
 * then hides every listed fragment and shows that one; currentIndex starts at -1, so the first
 * switch always runs.
 */
package com.garvator.liverecorder.base;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment的activity基类（提供多个Fragment的生命周期管理）
 *
 */
public abstract class BaseMultiFragmentActivity extends BaseFragmentActivity {

    protected List<Fragment> fragments = new ArrayList<>();
    // 当前页面显示下标
    protected int currentIndex = -1;

    @Override
    protected void initView() {
        super.initView();
        // initFragments runs inside initView, so the list is filled before initData and
        // initListener.
        initFragments();
    }

    public abstract void initFragments();

    @IdRes
    public abstract int getContainerId();

    /**
     * 显示某个fragment
     */
    protected void showFragment(int index) {
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // With three fragments, showFragment(1) adds fragments.get(1) as "fragment_1", then
        // switchFragment sets currentIndex to 1, hides 0 to 2 and shows 1; calling showFragment(1)
        // again adds nothing and switches nothing. An index past the list throws here.
        if (fragmentManager.getFragments() == null || !fragmentManager.getFragments().contains(fragments.get(index))) {
            transaction.add(getContainerId(), fragments.get(index), String.format("fragment_%s", index));
            transaction.commitAllowingStateLoss();
        }

        switchFragment(index);
    }

    private void switchFragment(int index) {
        if (fragments != null && fragments.size() > index && currentIndex != index) {
            currentIndex = index;
            //获取Fragment事务管理类
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
            transaction.show(fragments.get(index));
            //提交事务
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Adds a fragment outside the managed list and without a tag; a non-positive id or a null
     * fragment is ignored.
     */
    protected void addFragment(int containerId, BaseFragment fragment) {
        if (containerId > 0 && fragment != null) {
            //获取Fragment事务管理类
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(containerId, fragment);

            //提交事务
            transaction.commitAllowingStateLoss();
        }
    }
}
