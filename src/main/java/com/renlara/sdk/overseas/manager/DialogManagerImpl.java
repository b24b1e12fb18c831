/*
 * Single shared stack of dialogs where the top entry is the one on screen. show pushes, dismiss
 * pops, and front hides the current top but keeps it for back.
 */
package com.renlara.sdk.overseas.manager;

import android.app.Dialog;

import java.util.Stack;

public class DialogManagerImpl implements DialogManager {
    private final Stack<Dialog> sDialogs = new Stack<>();

    private DialogManagerImpl() {
    }

    public static DialogManagerImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Stack<Dialog> getsDialogs() {
        return sDialogs;
    }

    @Override
    public void show(Dialog dialog) {
        sDialogs.push(dialog).show();
    }

    @Override
    public void dismiss() {
        if (!sDialogs.isEmpty()) {
            sDialogs.pop().dismiss();
        }
    }

    @Override
    public void close() {
        // close dismisses only the top dialog, then clears the stack even if that dismissal
        // throws.
        try {
            if (!sDialogs.isEmpty()) {
                sDialogs.peek().dismiss();
            }
        } catch (Throwable ignored) {
        } finally {
            sDialogs.clear();
        }
    }

    @Override
    public void front(Dialog dialog) {
        if (!sDialogs.isEmpty()) {
            // The previous top is dismissed but not popped, so back can show it again.
            sDialogs.peek().dismiss();
            show(dialog);
        } else {
            show(dialog);
        }
    }

    @Override
    public void back() {
        // Example: with stack [A, B], back pops and dismisses B, then shows A; with one dialog it
        // does nothing.
        if (!canBack()) {
            return;
        }
        dismiss();
        if (!sDialogs.isEmpty()) {
            sDialogs.peek().show();
        }
    }

    public boolean canBack() {
        return sDialogs.size() >= 2;
    }

    private static class SingletonHolder {
        private static final DialogManagerImpl INSTANCE = new DialogManagerImpl();
    }
}
