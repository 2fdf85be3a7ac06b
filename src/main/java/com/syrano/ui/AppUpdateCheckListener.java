/*
 * Receives the result of the Play Core update check that MainActivity starts, and starts the
 * update flow on that activity when an update is available. The activity and the manager are held
 * only for this one call. The flow's outcome comes back to the activity under request code 101.
 */
package com.syrano.ui;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

final class AppUpdateCheckListener<ResultT> implements OnSuccessListener {

    final MainActivity activity;
    final AppUpdateManager updateManager;

    AppUpdateCheckListener(MainActivity mainActivity, AppUpdateManager manager) {
        this.activity = mainActivity;
        this.updateManager = manager;
    }

    /**
     * An immediate update is asked for when allowed, else a flexible one, so one request goes out,
     * in either case using request code 101.
     */
    @Override
    public void onSuccess(Object o) {
        // The task that this listener is attached to delivers an AppUpdateInfo, so the cast holds.
        AppUpdateInfo info = (AppUpdateInfo) o;
        try {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            this.updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this.activity, 101);
            return;
        }
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            this.updateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this.activity, 101);
        }
        } catch (IntentSender.SendIntentException e) {
            // A failed launch of the flow's intent is rethrown unchecked, since onSuccess cannot
            // declare the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
