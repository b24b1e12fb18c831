/*
 * Contract for showing dialogs and moving between them: show, dismiss, close, front and back.
 */
package com.renlara.sdk.overseas.manager;

import android.app.Dialog;

public interface DialogManager {
    void show(Dialog dialog);

    void dismiss();

    void close();

    void front(Dialog dialog);

    void back();
}
