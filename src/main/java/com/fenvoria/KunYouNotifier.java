/*
 * One process-wide instance holds three callbacks, for init, login and exit: H5Activity sets all
 * three in its onCreate, and the channel adapters fetch them to report results. Each getter
 * returns null until its setter runs, and a later set replaces the earlier notifier.
 */
package com.fenvoria;

/**
 * Holds the notifiers that the game shell sets and the adapters call.
 */
public class KunYouNotifier {
    private static final KunYouNotifier instance = new KunYouNotifier();
    private ICallBack initNotifier;
    private ICallBack loginNotifier;
    private ICallBack exitNotifier;

    public static KunYouNotifier getInstance() {
        return instance;
    }

    public ICallBack getInitNotifier() {
        return initNotifier;
    }

    public void setInitNotifier(ICallBack initNotifier) {
        this.initNotifier = initNotifier;
    }

    public ICallBack getLoginNotifier() {
        return loginNotifier;
    }

    public void setLoginNotifier(ICallBack loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    public ICallBack getExitNotifier() {
        return exitNotifier;
    }

    public void setExitNotifier(ICallBack exitNotifier) {
        this.exitNotifier = exitNotifier;
    }
}
