package com.renlara.sdk.common.permission;

import java.util.List;

/**
 * Outcome of a {@link Road7Permission#request}.
 */
public abstract class PermissionCallback {

    public abstract void onGranted(List<String> permissions);

    /**
     * Some asked permission was refused; doNotAskAgain when the system will not ask again.
     */
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
