package com.fenvovan.appupdateuninstall.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.fenvovan.appupdateuninstall.utils.DateUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Decides whether the store copy of a package is newer, by version numbers when they parse and by
 * dates otherwise.
 */
public class VersionComparator {

    static boolean isUpdateAvailable(Context context, PackageInfo packageInfo, String storeVersion, String releaseDate) {

        String currentVersion = packageInfo.versionName;
        // lastUpdateTime is in epoch milliseconds and is kept as a string for the date comparison.
        String lastUpdateDate = String.valueOf(packageInfo.lastUpdateTime);

        // A package that declares no version name can only be compared by dates.
        if (currentVersion == null) {
            return isNewerByDate(lastUpdateDate, releaseDate);
        }
        // Versions that are equal ignoring case never count as an update.
        if (currentVersion.equalsIgnoreCase(storeVersion)) {
            return false;
        }
        return isVersionNewer(currentVersion, storeVersion, lastUpdateDate, releaseDate);
    }


    private static boolean isVersionNewer(String currentVersion, String storeVersion, String lastModifiedDate, String releaseDate) {

        long version = 0;
        try {
            // Dots are removed before parsing, so "2.1.0" gives 210. The "0" sent for a store
            // version that does not parse also lands here as 0, which forces the date comparison.
            version = Integer.parseInt(storeVersion.replace(".", ""));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        if (version > 0) {

            //valid storeVersion
            String[] versionNumbers1 = currentVersion.split("\\.");
            String[] versionNumbers2 = storeVersion.split("\\.");

            return compareVersionSegments(new LinkedList<>(Arrays.asList(versionNumbers1)),
                    new LinkedList<>(Arrays.asList(versionNumbers2)));

        } else {
            return isNewerByDate(lastModifiedDate, releaseDate);
        }
    }

    /**
     * The install time goes through formatDate and then parseDate, so both dates are parsed the
     * same way. If either date fails to parse, the result is false.
     */
    private static boolean isNewerByDate(String mobileDate, String storeDate) {
        boolean isNewerVersion = false;
        String dateStr = "";
        try {
            dateStr = DateUtils.formatDate(Long.valueOf(mobileDate));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(dateStr)) {
            long mobileUpdateDate = 0;
            long marketReleaseDate = 0;

            try {
                mobileUpdateDate = DateUtils.parseDate(dateStr);
                marketReleaseDate = DateUtils.parseDate(storeDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isNewerVersion = marketReleaseDate > mobileUpdateDate;
        }
        return isNewerVersion;
    }

    private static boolean compareVersionSegments(List<String> list1, List<String> list2) {

        boolean isUpdateAvailable = false;

        // A larger leading segment in the store version decides at once
        try {
            // If either leading segment is not numeric, this shortcut is skipped and the full
            // comparison below decides.
            int storeFirstInt = Integer.parseInt(list2.get(0));
            int mobileFirstInt = Integer.parseInt(list1.get(0));
            if (storeFirstInt > mobileFirstInt)
                return true;
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }

        // diff is always 0, so each pass appends exactly one "0" to the shorter segment. A segment
        // that is missing is added as "0". In this branch the last segment of list1 is never
        // padded.
        if (list1.size() > list2.size()) {
            try {
                for (int i = 0; i < list1.size() - 1; i++) {
                    int store = 0;
                    if (i <= list2.size() - 1) {
                        store = list2.get(i).length();
                    }
                    int current = list1.get(i).length();
                    if (current > store) {

                        for (int j = 0; j < current; j++) {

                            if (j == store) {
                                int diff = store - j;
                                if (diff < 0)
                                    diff = 0;

                                StringBuilder stringBuilder;
                                if (i <= list2.size() - 1) {
                                    stringBuilder = new StringBuilder(list2.get(i));
                                } else {
                                    stringBuilder = new StringBuilder();
                                }
                                for (int k = 0; k <= diff; k++) {
                                    stringBuilder.append("0");
                                }
                                if (store == 0) {
                                    list2.add(stringBuilder.toString());
                                } else {
                                    list2.set(i, stringBuilder.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (list1.size() < list2.size()) {
            try {
                for (int i = 0; i < list2.size(); i++) {
                    int store = 0;
                    if (i <= list1.size() - 1) {
                        store = list1.get(i).length();
                    }
                    int current = list2.get(i).length();
                    if (store < current) {

                        for (int j = 0; j < current; j++) {

                            if (j == store) {
                                int diff = store - j;
                                if (diff < 0)
                                    diff = 0;
                                StringBuilder stringBuilder;
                                if (i <= list1.size() - 1) {
                                    stringBuilder = new StringBuilder(list1.get(i));
                                } else {
                                    stringBuilder = new StringBuilder();
                                }
                                for (int k = 0; k <= diff; k++) {
                                    stringBuilder.append("0");
                                }
                                if (store == 0) {
                                    list1.add(stringBuilder.toString());
                                } else {
                                    list1.set(i, stringBuilder.toString());
                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Segments are joined as digit strings, because int plus String concatenates: [1,2,3]
        // gives 1, then 12, then 123. The first prefix where the values differ decides, for example
        // 1.2.3 against 1.3.0 gives 12 < 13, an update. A segment that fails to parse,
        // or an index past the end of list2, leaves the previous prefix in place.
        try {
            int valueInt1 = 0, valueInt2 = 0;
            for (int i = 0; i < list1.size(); i++) {
                if (i == 0) {
                    try {
                        valueInt1 = Integer.parseInt(list1.get(i));
                    } catch (Exception ex) {
                    }
                    try {
                        valueInt2 = Integer.parseInt(list2.get(i));
                    } catch (Exception ex) {
                    }
                } else {
                    try {
                        valueInt1 = Integer.valueOf(valueInt1 + list1.get(i));
                    } catch (Exception ex) {
                    }

                    try {
                        valueInt2 = Integer.valueOf(valueInt2 + list2.get(i));
                    } catch (Exception ex) {

                    }
                }
                if (valueInt1 < valueInt2) {
                    isUpdateAvailable = true;
                    break;
                } else if (valueInt1 > valueInt2) {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isUpdateAvailable;
    }
}
