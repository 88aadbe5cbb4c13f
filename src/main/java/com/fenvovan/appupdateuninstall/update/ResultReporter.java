/*
 * Final stage of an update check, with one method per outcome, each handed the caller's
 * CheckCallback to answer; UpdateChecker implements it and routes StoreVersionTask results here.
 */
package com.fenvovan.appupdateuninstall.update;

import android.content.pm.PackageInfo;

interface ResultReporter {
    void onUpdateAvailable(PackageInfo packageInfo, String storeVersion,
                           String releaseDate, CheckCallback checkCallback);
    void onNoUpdate(PackageInfo packageInfo, String storeVersion,
                    String releaseDate, CheckCallback checkCallback);
    /**
     * onUpToDate carries no store data, only the package and callback.
     */
    void onUpToDate(PackageInfo packageInfo, CheckCallback checkCallback);
    void onNetworkError(PackageInfo packageInfo, CheckCallback checkCallback);
    void onUnpublished(PackageInfo packageInfo, CheckCallback checkCallback);
    void onStoreError(PackageInfo packageInfo, CheckCallback checkCallback);
}
