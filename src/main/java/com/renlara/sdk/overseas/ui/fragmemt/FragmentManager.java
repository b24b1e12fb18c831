/*
 * Runs a view-based page stack inside a dialog. Each page is an SDKFragment view placed in the
 * dialog's FrameLayout and looked up by its integer id as a string tag. Pages are switched by
 * changing their visibility. Public navigation calls edit the id stack in task, and then process
 * picks animations and records the page to hide and the page to show. commit then applies the
 * visibility changes and animations. A page is created through the dialog the first time and
 * reused by tag after that, and currentFragment tracks the visible page.
 */
package com.renlara.sdk.overseas.ui.fragmemt;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.ui.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentManager extends FragmentTransaction {

    private int enterAnim, exitAnim;
    private SDKFragment showFragment, hideFragment;
    private final HashMap<String, Object> map;
    /**
     * Page ids in visit order, the last entry being the page on screen; the same id can appear
     * more than once.
     */
    private final ArrayList<Integer> task;// 任务栈
    protected final int ANIM_SYSTEM = 0;
    protected final int ANIM_NO = -1;
    protected final int ANIM_NO_ENTER = -2;
    protected final int ANIM_NO_EXIT = -3;
    public SDKFragment currentFragment;
    private final BaseDialog<?> dialog;

    public FragmentManager(BaseDialog<?> d) {
        dialog = d;
        map = new HashMap<>();
        task = new ArrayList<>();
        resetAnim();
        resetFragment();
    }

    public int getTaskSize(){
        return task.size();
    }

    /**
     * Pushes fid and shows it with the forward animation; pushing the id already on screen only
     * refreshes that page, yet the id is still pushed, so a later back step lands on the same
     * page.
     */
    public void processFragment(int fid) {
        task.add(fid);
        process(fid, false, true);
    }

    public void onDestroy() {
        if (null != currentFragment) {
            currentFragment.onDestroy();
        }
    }

    /**
     * Returns -1 when nothing is left to show, else 1; currentFragment must be set whenever the
     * stack is non-empty. Example: stack [1, 3, 5] becomes [1, 3] and page 3 is shown with the
     * back animation; with [2, 2] it becomes [2], and page 2, being current, only gets onRefresh
     * after its onDestroy.
     */
    public int backFragment() {
        if (null == task || task.isEmpty()) {
            return -1;
        }
        currentFragment.onDestroy();
        task.remove(task.size() - 1);
        if (task.isEmpty()) {
            return -1;
        }
        int fid = task.get(task.size() - 1);
        process(fid, true, true);
        return 1;
    }

    public void clearTaskAndProcess(int fid) {
        task.clear();
        task.add(fid);
        process(fid, false, true);
    }

    public void clearTaskAndBack(int fid) {
        task.clear();
        task.add(fid);
        process(fid, true, true);
    }

    public void clearTaskWithNoAnim(int fid) {
        task.clear();
        task.add(fid);
        process(fid, true, false);
    }

    /**
     * temp is both page id and tag. When the page is already current it is only refreshed and
     * pending animations stay as they are; animations are chosen only if a page is already
     * showing, so the first page appears without one.
     */
    private void process(int temp, boolean isBack, boolean isAnim) {
        SDKFragment fragmentNew = findFragmentByTag(String.valueOf(temp));
        if (null != currentFragment) {
            if (null != fragmentNew && fragmentNew == currentFragment) {
                fragmentNew.onRefresh();
                return;
            }
            if (isAnim) {
                // Entries 0 and 1 of getAnimRes are forward enter and exit, 2 and 3 back enter and
                // exit; the default all-zero array selects the named r7 resources instead.
                if (getAnimRes()[0] == ANIM_SYSTEM) {
                    if (!isBack) {
                        setCustomAnimations(ResourceUtils.getAnimId(dialog.activity, "r7_fragment_open_enter"),
                                ResourceUtils.getAnimId(dialog.activity, "r7_fragment_open_exit"));
                    } else {
                        setCustomAnimations(ResourceUtils.getAnimId(dialog.activity, "r7_fragment_back_enter"),
                                ResourceUtils.getAnimId(dialog.activity, "r7_fragment_back_exit"));
                    }
                } else if (getAnimRes()[0] != ANIM_NO) {
                    if (!isBack) {
                        setCustomAnimations(getAnimRes()[0], getAnimRes()[1]);
                    } else {
                        setCustomAnimations(getAnimRes()[2], getAnimRes()[3]);
                    }
                }
            }
            hide(currentFragment);
        }
        if (null != fragmentNew && fragmentNew.isAdded()) {
            currentFragment = fragmentNew;
            // 去刷新之前的旧fragment
            fragmentNew.onRefresh();
            show(fragmentNew);
            commit();
        } else {
            fragmentNew = dialog.createFragment(temp);
            add(dialog.fragmentLayout(), fragmentNew, String.valueOf(temp));
            commit();
            currentFragment = fragmentNew;
        }
    }

    private void resetAnim() {
        enterAnim = exitAnim = ANIM_NO;
    }

    private void resetFragment() {
        showFragment = hideFragment = null;
    }

    /**
     * The shown page becomes VISIBLE and runs enterAnim unless that is ANIM_NO; the hidden page
     * runs exitAnim and is set GONE. Any value other than ANIM_NO is loaded as an animation
     * resource id.
     */
    @Override
    public void commit() {
        if (enterAnim == ANIM_NO && showFragment != null) {
            showFragment.setVisibility(View.VISIBLE);
        } else if (showFragment != null) {
            showFragment.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(dialog.activity, enterAnim);
            showFragment.startAnimation(animation);
        }
        if (exitAnim == ANIM_NO && hideFragment != null) {
            hideFragment.setVisibility(View.GONE);
        } else if (hideFragment != null) {
            Animation animation = AnimationUtils.loadAnimation(dialog.activity, exitAnim);
            hideFragment.startAnimation(animation);
            hideFragment.setVisibility(View.GONE);
        }

        resetAnim();
    }

    protected int[] getAnimRes() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public FragmentTransaction add(int viewId, SDKFragment fragment, String tag) {
        return add(dialog.getWindow().getDecorView(), viewId, fragment, tag);
    }

    /**
     * The view with viewId must be a FrameLayout; the page starts GONE, is registered under tag
     * and marked added, and show queues it so the next commit makes it visible.
     */
    @Override
    public FragmentTransaction add(View contentView, int viewId, SDKFragment fragment, String tag) {
        FrameLayout frameLayout = contentView.findViewById(viewId);
        frameLayout.addView(fragment);
        fragment.setVisibility(View.GONE);
        map.put(tag, fragment);
        fragment.setAdded(true);
        show(fragment);
        return this;
    }

    @Override
    public FragmentTransaction show(SDKFragment fragment) {
        showFragment = fragment;
        return this;
    }

    @Override
    public FragmentTransaction hide(SDKFragment fragment) {
        hideFragment = fragment;
        return this;
    }

    @Override
    public SDKFragment findFragmentByTag(String tag) {
        return (SDKFragment) map.get(tag);
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        enterAnim = enter;
        exitAnim = exit;
        return this;
    }

}
