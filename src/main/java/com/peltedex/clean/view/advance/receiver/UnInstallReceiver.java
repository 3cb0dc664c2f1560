/*
 * Turns package broadcasts into ApkEvent posts through EventCenter.getInstance(), tagged "add",
 * "remove" or "replace". Additions and removals are posted only when EXTRA_REPLACING is false, and
 * replacements only when it is true. So added and removed broadcasts that are part of a
 * replacement are skipped.
 */
package com.peltedex.clean.view.advance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wikiopen.obf.ApkEvent;
import com.wikiopen.obf.EventCenter;

public class UnInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_PACKAGE_REMOVED:
                // getDataString gives the whole data URI string, and that string is what the event
                // carries; an empty or missing value posts nothing.
                String packageName = intent.getDataString();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(packageName) && !replacing) {
                    ApkEvent apkEvent = new ApkEvent(packageName, "remove");
                    EventCenter.getInstance().post(apkEvent);
                }
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                packageName = intent.getDataString();
                replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(packageName) && replacing) {
                    ApkEvent apkEvent = new ApkEvent(packageName, "replace");
                    EventCenter.getInstance().post(apkEvent);
                }
                break;
            case Intent.ACTION_PACKAGE_ADDED:
                packageName = intent.getDataString();
                replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(packageName) && !replacing) {
                    ApkEvent apkEvent = new ApkEvent(packageName, "add");
                    EventCenter.getInstance().post(apkEvent);
                }
                break;
        }
    }
}
