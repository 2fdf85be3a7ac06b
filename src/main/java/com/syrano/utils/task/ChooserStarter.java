/*
 * Runnable that opens the system share chooser for a prepared intent. The chooser is titled with
 * the send_to string and launched from the activity held by the given ShareContext.
 */
package com.syrano.utils.task;

import android.app.Activity;
import android.content.Intent;

import com.syrano.data.model.Attachments;
import com.syrano.filltechsolutions.R;

import java.io.File;

final class ChooserStarter implements Runnable {
    
    final Intent intent;
    final ShareContext context;

    ChooserStarter(Intent _intent, File _imageFile, ShareContext _context,
                          Attachments _attachment) {
        super();
        this.intent = _intent;
        this.context = _context;
    }

    @Override public final void run() {
        Activity activity = this.context.activity;
        // createChooser wraps the intent so the user picks a target app each time, even when a
        // default handler exists.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getText(R.string.send_to)));
    }
    
}
