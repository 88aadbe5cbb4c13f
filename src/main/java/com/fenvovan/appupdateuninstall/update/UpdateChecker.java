/*
 * Runs one store update check and reports it through a CheckCallback. The object is its own
 * UpdateCallback and ResultReporter, so a StoreVersionTask result passes through a dispatch method
 * here, then a reporter method here, and ends in at most one onCheckResult call. A found version
 * is judged by VersionComparator; network, unpublished and store errors arrive with an empty
 * version, a label in the release-date slot and false, and an up-to-date status produces no call.
 */
package com.fenvovan.appupdateuninstall.update;

import android.content.Context;
import android.content.pm.PackageInfo;

public class UpdateChecker implements UpdateCallback, ResultReporter {

    private Context context;
    private UpdateCallback callback;
    private ResultReporter resultReporter;

    public UpdateChecker(Context context) {
        this.context = context;
        this.callback = this;
        this.resultReporter = this;
    }

    //Pass package Info and callback trigger to check update
    public void checkUpdate(PackageInfo packageInfo, CheckCallback checkCallback) {
        // Each call creates a fresh task, since a StoreVersionTask holds one package's results;
        // execute uses AsyncTask's default serial executor, so checks run one at a time.
        StoreVersionTask storeVersionTask = new StoreVersionTask(callback, packageInfo, checkCallback);
        storeVersionTask.execute();
    }

    @Override
    public void onVersionChecked(PackageInfo packageInfo, String storeVersion,
                                 String releaseDate, CheckCallback checkCallback) {
        // Only a VersionComparator verdict can yield true; the store version and date are passed
        // through unchanged.
        if (VersionComparator.isUpdateAvailable(context,
                packageInfo, storeVersion, releaseDate)) {
            resultReporter.onUpdateAvailable(packageInfo,
                    storeVersion, releaseDate, checkCallback);
        } else {
            resultReporter.onNoUpdate(packageInfo,
                    storeVersion, releaseDate, checkCallback);

        }
    }

    @Override
    public void dispatchUpToDate(PackageInfo packageInfo, CheckCallback checkCallback) {
        resultReporter.onUpToDate(packageInfo, checkCallback);
    }

    @Override
    public void dispatchNetworkError(PackageInfo packageInfo, CheckCallback checkCallback) {
        resultReporter.onNetworkError(packageInfo, checkCallback);
    }

    @Override
    public void dispatchUnpublished(PackageInfo packageInfo, CheckCallback checkCallback) {
        resultReporter.onUnpublished(packageInfo, checkCallback);
    }

    @Override
    public void dispatchStoreError(PackageInfo packageInfo, CheckCallback checkCallback) {
        resultReporter.onStoreError(packageInfo, checkCallback);
    }

    @Override
    public void onUpdateAvailable(PackageInfo packageInfo, String storeVersion,
                                  String releaseDate, CheckCallback checkCallback) {
        checkCallback.onCheckResult(packageInfo, storeVersion,
                releaseDate, true);
    }

    @Override
    public void onNoUpdate(PackageInfo packageInfo, String storeVersion,
                           String releaseDate, CheckCallback checkCallback) {
        checkCallback.onCheckResult(packageInfo, storeVersion,
                releaseDate, false);
    }

    /**
     * Leaves checkCallback uncalled, so a caller hears nothing back for this status.
     */
    @Override
    public void onUpToDate(PackageInfo packageInfo, CheckCallback callback) {

    }

    @Override
    public void onNetworkError(PackageInfo packageInfo, CheckCallback checkCallback) {
        checkCallback.onCheckResult(packageInfo, "", "NetworkError", false);
    }

    @Override
    public void onUnpublished(PackageInfo packageInfo, CheckCallback checkCallback) {
        checkCallback.onCheckResult(packageInfo, "", "Unpublished", false);
    }

    @Override
    public void onStoreError(PackageInfo packageInfo, CheckCallback checkCallback) {
        checkCallback.onCheckResult(packageInfo, "", "StoreError", false);
    }
}
