/*
 * First stage to receive a StoreVersionTask result: a parsed store version and date, or one of
 * four non-version outcomes, each carrying the CheckCallback to finish with.
 */
package com.fenvovan.appupdateuninstall.update;

import android.content.pm.PackageInfo;

public interface  UpdateCallback {

    void onVersionChecked(PackageInfo packageInfo, String storeVersion, String marketReleaseDate, CheckCallback checkCallback);

    void dispatchUpToDate(PackageInfo packageInfo, CheckCallback checkCallback);

    void dispatchNetworkError(PackageInfo packageInfo, CheckCallback checkCallback);

    void dispatchUnpublished(PackageInfo packageInfo, CheckCallback checkCallback);

    void dispatchStoreError(PackageInfo packageInfo, CheckCallback checkCallback);

}
