/*
 * Keeps one process-wide set of SDK callbacks (init, pay, login, permission request and developer
 * mode) so the code that registers a listener and the code that later fires it share a single
 * object. Each setter replaces the stored reference and each getter returns it, so a getter gives
 * null until its setter has run. Storing a new callback drops the one held before.
 */
package com.renlara.netbeans;

import com.renlara.interfaces.IDeveloperModeCallBack;
import com.renlara.interfaces.InitCallBack;
import com.renlara.interfaces.LoginCallBack2;
import com.renlara.interfaces.PayCallBack;
import com.meltevia.integrate.callback.AskPermissionCallBack;

public class Road7CallManager {
    private static Road7CallManager instance;
    private InitCallBack initCallBack;
    private PayCallBack payCallBack;
    private LoginCallBack2 loginCallBack;
    private AskPermissionCallBack askPermissionCallBack;
    private IDeveloperModeCallBack developerModeCallBack;

    /**
     * Builds the shared instance on the first call and returns that same object on every later
     * call, so callbacks set through it are seen by every caller that goes through getInstance.
     */
    public static Road7CallManager getInstance() {
        if (instance == null) {
            instance = new Road7CallManager();
        }
        return instance;
    }


    public AskPermissionCallBack getAskPermissionCallBack() {
        return askPermissionCallBack;
    }

    public IDeveloperModeCallBack getDeveloperModeCallBack() {
        return developerModeCallBack;
    }

    public InitCallBack getInitCallBack() {
        return initCallBack;
    }

    public LoginCallBack2 getLoginCallBack() {
        return loginCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setAskPermissionCallBack(AskPermissionCallBack askPermissionCallBack) {
        this.askPermissionCallBack = askPermissionCallBack;
    }

    public void setDeveloperModeCallBack(IDeveloperModeCallBack developerModeCallBack) {
        this.developerModeCallBack = developerModeCallBack;
    }

    public void setInitCallBack(InitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public void setLoginCallBack(LoginCallBack2 loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }
}
