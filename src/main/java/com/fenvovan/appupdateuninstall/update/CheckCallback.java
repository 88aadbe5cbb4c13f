/*
 * Receives the outcome of one store update check for one package.
 */
package com.fenvovan.appupdateuninstall.update;

import android.content.pm.PackageInfo;

public interface CheckCallback {
    void onCheckResult(PackageInfo packageInfo, String storeVersion,
                       String releaseDate, boolean isUpdateAvailable);
}
