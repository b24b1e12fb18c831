/*
 * Keeps dialogs on a stack so that only the top one is visible. show pushes a dialog and shows it,
 * front hides the current top before showing a new one, back pops the top and reshows the one
 * below, and close dismisses the top and empties the stack. A single instance is created lazily
 * through the holder class.
 */
package com.renlara.sdk.overseas.manager.impl;

import android.app.Dialog;

import com.renlara.sdk.overseas.manager.DialogManager;

import java.util.Stack;

public class DialogManagerImpl implements DialogManager {

    /**
     * Dialogs hidden by front stay on the stack, so back can show them again.
     */
    private final Stack<Dialog> sDialogs = new Stack<>();

    private DialogManagerImpl() {
    }

    public static DialogManagerImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the live stack, so outside changes affect the manager.
     */
    public Stack<Dialog> getsDialogs() {
        return sDialogs;
    }

    @Override
    public void show(Dialog dialog) {
        // push returns its argument, so show is called on the dialog just added.
        sDialogs.push(dialog).show();
    }

    @Override
    public void dismiss() {
        if (sDialogs.size() > 0) {
            sDialogs.pop().dismiss();
        }
    }

    @Override
    public void close() {
        try {
            if (sDialogs.size() > 0) {
                // Only the top dialog is shown, as front hid the rest. Any exception is
                // swallowed, and the stack is cleared either way.
                sDialogs.peek().dismiss();
            }
        } catch (Throwable e) {
            // ignored
        } finally {
            sDialogs.clear();
        }
    }

    @Override
    public void front(Dialog dialog) {
        if (sDialogs.size() > 0) {
            // The old top is hidden but not popped, so back can restore it.
            sDialogs.peek().dismiss();
            show(dialog);
        } else {
            show(dialog);
        }
    }

    @Override
    public void back() {
        // At least two dialogs are required, so one is still left to peek at after the pop.
        if (!canBack()) {
            return;
        }
        dismiss();
        if (sDialogs.size() > 0) {
            sDialogs.peek().show();
        }
    }

    public boolean canBack() {
        return sDialogs.size() >= 2;
    }

    /**
     * Class initialisation creates INSTANCE on the first getInstance call, and the JVM makes that
     * creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DialogManagerImpl INSTANCE = new DialogManagerImpl();
    }
}
