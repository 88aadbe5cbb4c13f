/*
 * Fetches a package's store details page over HTTPS on a worker thread and turns it into a status
 * code plus, when found, a store version and release date. fetchStoreVersion scans the page line
 * by line for two itemprop markers or a not-found message, and reportStatus then passes the
 * result, on the main thread, to the UpdateCallback given at construction. The parsed version and
 * date are kept in fields, so each instance serves one package and one run.
 */
package com.fenvovan.appupdateuninstall.update;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenvovan.appupdateuninstall.utils.AppConstants;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class StoreVersionTask extends AsyncTask<String, Void, Integer> {

    private UpdateCallback updateListener;
    private PackageInfo packageInfo;
    private String storeVersion;
    private String releaseDate;
    private CheckCallback checkCallback;

    /**
     * Status codes handed from fetchStoreVersion to reportStatus, which picks one callback method
     * for each.
     */
    private final int STATUS_OK = 0;
    private final int STATUS_UP_TO_DATE = 1;
    private final int STATUS_NETWORK_ERROR = 2;
    private final int STATUS_UNPUBLISHED = 3;
    private final int STATUS_STORE_ERROR = 4;

    public StoreVersionTask(UpdateCallback updateListener, PackageInfo packageInfo, CheckCallback checkCallback){
        this.updateListener = updateListener;
        this.packageInfo = packageInfo;
        this.checkCallback = checkCallback;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return fetchStoreVersion(params);
    }

    @Override
    protected void onPostExecute(Integer status) {
        reportStatus(status);
    }

    protected Integer fetchStoreVersion(String... params) {
        // Starts as unpublished, which is reported for a package that is no longer installed and
        // so comes with no package info. A failed getInputStream never reaches the page checks.
        int status = STATUS_UNPUBLISHED;
        if (packageInfo == null) {
            return status;
        }

        try {

            String mrktUrl = AppConstants.storeDetailsUrl + packageInfo.packageName;
            // Only spaces are escaped; the package name is otherwise appended as it is.
            mrktUrl = mrktUrl.replace(" ", "%20");
            URL marketUrl = new URL(mrktUrl);

            HttpsURLConnection urlConnection =
                    (HttpsURLConnection) (marketUrl.openConnection());
            urlConnection.setRequestMethod("GET");
            // Both the connect and read timeouts are 60 seconds, and expiring either throws an
            // IOException that ends as a network error.
            urlConnection.setReadTimeout(60000);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            InputStream inputStream = null;

            // A 404 makes getInputStream throw FileNotFoundException, which is reported as
            // unpublished; a timeout or any other failure there is a network error.
            try {
                inputStream = urlConnection.getInputStream();
            } catch (FileNotFoundException fne) {
                status = STATUS_UNPUBLISHED;
            } catch (IOException ioe) {
                status = STATUS_NETWORK_ERROR;
            }

            if (inputStream != null) {

                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

                String strLine;
                while ((strLine = br.readLine()) != null) {

                    // The date marker has no trailing space while the version marker has one, and
                    // the inner checks repeat the same tests, so a line carrying both fills both
                    // fields; later matching lines overwrite earlier ones.
                    if (strLine.contains("itemprop=\"datePublished\">") || strLine.contains("itemprop=\"softwareVersion\"> ")) {

                        if (strLine.contains("itemprop=\"datePublished\">")) {
                            // 25 is the length of the date marker, so the substring starts right
                            // after its last occurrence on the line; the split keeps the text
                            // before the closing tags, or the whole rest when they are absent.
                            releaseDate = strLine.substring((strLine.lastIndexOf("itemprop=\"datePublished\">") + 25)).split("</div> </div>")[0];
                        }
                        if (strLine.contains("itemprop=\"softwareVersion\"> ")) {
                            // 28 is the length of the version marker including its trailing space;
                            // for example the marker followed by 2.4.1, two spaces and the closing
                            // tags yields 2.4.1.
                            storeVersion = strLine.substring((strLine.lastIndexOf("itemprop=\"softwareVersion\"> ") + 28)).split("  </div> </div>")[0];
                        }
                    } else if (strLine.contains("We're sorry, the requested URL was not found on this server.")) {
                        br.close();
                        return STATUS_UNPUBLISHED;
                    }
                }
                br.close();
                // A release date alone is enough for OK, a version alone must also be dotted
                // digits, and a page with neither marker is a store error.
                if (storeVersion == null && releaseDate == null) {
                    status = STATUS_STORE_ERROR;
                } else if (releaseDate != null){
                    status = STATUS_OK;
                } else if (storeVersion != null) {
                    if (isValidVersion(storeVersion)) {
                        status = STATUS_OK;
                    } else {
                        status = STATUS_STORE_ERROR;
                    }
                }
            }

        } catch (IOException e) {
            status = STATUS_NETWORK_ERROR;
        }

        return status;
    }

    protected void reportStatus(Integer status) {
        if (status == STATUS_OK) {
            if (!TextUtils.isEmpty(storeVersion)) {
                try {
                    // The version is passed on only if its digits with the dots removed fit an
                    // int: 2.4.1 gives 241 and is kept, while text or a value past the int range,
                    // such as 2147.483648, is replaced by "0".
                    Integer.parseInt(storeVersion.replace(".", ""));
                    updateListener.onVersionChecked(packageInfo, storeVersion, releaseDate, checkCallback);
                } catch (NumberFormatException nfe) {
                    updateListener.onVersionChecked(packageInfo, "0", releaseDate, checkCallback);
                }
            } else {
                updateListener.onVersionChecked(packageInfo, "0", releaseDate, checkCallback);
            }
        } else if (status == STATUS_NETWORK_ERROR) {
            updateListener.dispatchNetworkError(packageInfo, checkCallback);
        } else if (status == STATUS_UP_TO_DATE) {
            updateListener.dispatchUpToDate(packageInfo, checkCallback);
        } else if (status == STATUS_UNPUBLISHED) {
            updateListener.dispatchUnpublished(packageInfo, checkCallback);
        } else if (status == STATUS_STORE_ERROR) {
            updateListener.dispatchStoreError(packageInfo, checkCallback);
        }
    }

    // numbers joined by dots
    private boolean isValidVersion(final String storeVersion) {
        // matches() needs the whole string to fit, so "1.2.3", "12" and "1.10.0" pass and
        // "Varies with device" fails.
        return storeVersion.matches("[0-9]+(\\.[0-9]+)*");
    }
}
