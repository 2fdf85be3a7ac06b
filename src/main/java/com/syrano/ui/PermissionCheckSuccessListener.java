package com.syrano.ui;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

final class PermissionCheckSuccessListener<ResultT> implements OnSuccessListener {

    final MainActivity activity;
    final AppUpdateManager updateManager;

    PermissionCheckSuccessListener(MainActivity mainActivity, AppUpdateManager manager) {
        this.activity = mainActivity;
        this.updateManager = manager;
    }

    /**
     * Mode 1 is asked for when allowed, else mode 0, so one request goes out, in either case using
     * request code 101.
     */
    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo info = (AppUpdateInfo) o;
        try {
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
            this.updateManager.startUpdateFlowForResult(info, 1, this.activity, 101);
            return;
        }
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(0)) {
            this.updateManager.startUpdateFlowForResult(info, 0, this.activity, 101);
        }
        } catch (IntentSender.SendIntentException e) {
            throw new IllegalStateException(e);
        }
    }
}
