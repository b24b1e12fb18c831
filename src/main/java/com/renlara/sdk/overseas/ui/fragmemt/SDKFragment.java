package com.renlara.sdk.overseas.ui.fragmemt;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.ui.BaseDialog;

/**
 * One page of a dialog's back stack (see FragmentManager). The page builds its content on the main
 * looper after it is first added, when it is the dialog's current page, so the subclass is fully
 * constructed and the dialog's title can be read from it.
 */
public abstract class SDKFragment extends FrameLayout {

    protected final BaseDialog<?> dialog;

    private boolean added;

    public SDKFragment(BaseDialog<?> dialog) {
        super(dialog.getContext());
        this.dialog = dialog;
    }

    protected abstract View onCreateView(LayoutInflater inflater);

    protected void onCreate(View view) {
    }

    public String getTitle() {
        return "";
    }

    public void onRefresh() {
    }

    public void onDestroy() {
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        if (added && !this.added) {
            post(() -> {
                View view = onCreateView(LayoutInflater.from(getContext()));
                addView(view);
                onCreate(view);
            });
        }
        this.added = added;
    }

    /**
     * Opens the page fid of the same dialog and lets the dialog refresh its title.
     */
    protected void processFragment(int fid) {
        dialog.getFragmentManager().processFragment(fid);
        dialog.onRefresh();
    }

    /**
     * Returns to the previous page of the same dialog and lets the dialog refresh its title.
     */
    protected void backFragment() {
        dialog.getFragmentManager().backFragment();
        dialog.onRefresh();
    }

    protected <V extends View> V getView(View view, String id) {
        return view.findViewById(ResourceUtils.getId(id));
    }
}
