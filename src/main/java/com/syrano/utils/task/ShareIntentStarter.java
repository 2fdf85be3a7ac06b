/*
 * Runnable that shows the system chooser for a share intent. The chooser is titled with the
 * send_to string resource and started from the activity held by its ShareContext.
 */
package com.syrano.utils.task;

import android.app.Activity;
import android.content.Intent;

import com.syrano.filltechsolutions.R;

final class ShareIntentStarter implements Runnable {
    
    final ShareContext context;
    final Intent intent;

    ShareIntentStarter(ShareContext _context, Intent _intent) {
        super();
        this.context = _context;
        this.intent = _intent;
    }

    @Override
    public final void run() {
        Activity activity = this.context.activity;
        // The title is read from the activity's resources when run executes, so it follows the
        // locale in effect at that moment.
        CharSequence title = activity.getResources().getText(R.string.send_to);
        activity.startActivity(Intent.createChooser(this.intent, title));
    }
}
