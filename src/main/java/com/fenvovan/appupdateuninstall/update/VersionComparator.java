/*
 * Decides whether the store has a newer release than the installed package. Equal version names
 * mean no update. A missing installed name, or a store version with no positive digit value, falls
 * back to comparing the store release date with the install's last update time; otherwise
 * compareVersionSegments pads the dotted segments and compares growing digit prefixes. Parse
 * failures along the way are caught and logged rather than thrown.
 */
package com.fenvovan.appupdateuninstall.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.fenvovan.appupdateuninstall.utils.DateUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VersionComparator {

    static boolean isUpdateAvailable(Context context, PackageInfo packageInfo, String storeVersion, String releaseDate) {

        String currentVersion = packageInfo.versionName;
        // lastUpdateTime is epoch milliseconds, turned into text so it goes through the same
        // DateUtils round trip as the store date.
        String lastUpdateDate = String.valueOf(packageInfo.lastUpdateTime);

        // A package that declares no version name can only be compared by dates.
        if (currentVersion == null) {
            return isNewerByDate(lastUpdateDate, releaseDate);
        }
        // Case is ignored, so 1.0-Beta and 1.0-beta count as the same release.
        if (currentVersion.equalsIgnoreCase(storeVersion)) {
            return false;
        }
        return isVersionNewer(currentVersion, storeVersion, lastUpdateDate, releaseDate);
    }


    private static boolean isVersionNewer(String currentVersion, String storeVersion, String lastModifiedDate, String releaseDate) {

        long version = 0;
        try {
            // The dots are removed and the rest is parsed as an int: 2.4.1 gives 241, while "0",
            // text or a value beyond the int range leaves 0 and sends the check to the dates.
            version = Integer.parseInt(storeVersion.replace(".", ""));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        if (version > 0) {

            //valid storeVersion
            String[] mobileNumbers = currentVersion.split("\\.");
            String[] storeNumbers = storeVersion.split("\\.");

            return compareVersionSegments(new LinkedList<>(Arrays.asList(mobileNumbers)),
                    new LinkedList<>(Arrays.asList(storeNumbers)));

        } else {
            return isNewerByDate(lastModifiedDate, releaseDate);
        }
    }

    /**
     * The installed date is formatted and then parsed back with DateUtils, so both dates pass
     * through the same parser, and only a store date strictly later counts; an empty formatted
     * string gives false, and a failed parse leaves marketReleaseDate at 0.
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

    /**
     * Compares two dotted versions given as segment lists, padding them in place, and returns true
     * when the store side is newer.
     */
    private static boolean compareVersionSegments(List<String> mobileSegments, List<String> storeSegments) {

        boolean isUpdateAvailable = false;

        // A larger leading segment in the store version decides at once
        try {
            int storeFirstInt = Integer.parseInt(storeSegments.get(0));
            int mobileFirstInt = Integer.parseInt(mobileSegments.get(0));
            if (storeFirstInt > mobileFirstInt)
                return true;
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }

        // diff is always 0, so each pass appends exactly one "0" to the shorter segment. A segment
        // that is missing is added as "0". In this branch the last segment of mobileSegments is
        // never padded.
        if (mobileSegments.size() > storeSegments.size()) {
            try {
                // The loop stops one short of the last installed segment; for example installed
                // 1.25.3 against store 1.3 leaves index 0 alone, turns the store's 3 into 30 at
                // index 1, and the final pass compares 125 with 130 and reports an update.
                for (int i = 0; i < mobileSegments.size() - 1; i++) {
                    int shorterLength = 0;
                    if (i <= storeSegments.size() - 1) {
                        shorterLength = storeSegments.get(i).length();
                    }
                    int longerLength = mobileSegments.get(i).length();
                    if (longerLength > shorterLength) {

                        for (int j = 0; j < longerLength; j++) {

                            if (j == shorterLength) {
                                int diff = shorterLength - j;
                                if (diff < 0)
                                    diff = 0;

                                StringBuilder stringBuilder;
                                if (i <= storeSegments.size() - 1) {
                                    stringBuilder = new StringBuilder(storeSegments.get(i));
                                } else {
                                    stringBuilder = new StringBuilder();
                                }
                                for (int k = 0; k <= diff; k++) {
                                    stringBuilder.append("0");
                                }
                                if (shorterLength == 0) {
                                    storeSegments.add(stringBuilder.toString());
                                } else {
                                    storeSegments.set(i, stringBuilder.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (mobileSegments.size() < storeSegments.size()) {
            try {
                // For example installed 1.2 against store 1.2.1 leaves the first two segments
                // alone, adds "0" at index 2 to give 1.2.0, and the final pass compares 120 with
                // 121 and reports an update.
                for (int i = 0; i < storeSegments.size(); i++) {
                    int shorterLength = 0;
                    if (i <= mobileSegments.size() - 1) {
                        shorterLength = mobileSegments.get(i).length();
                    }
                    int longerLength = storeSegments.get(i).length();
                    if (shorterLength < longerLength) {

                        for (int j = 0; j < longerLength; j++) {

                            if (j == shorterLength) {
                                int diff = shorterLength - j;
                                if (diff < 0)
                                    diff = 0;
                                StringBuilder stringBuilder;
                                if (i <= mobileSegments.size() - 1) {
                                    stringBuilder = new StringBuilder(mobileSegments.get(i));
                                } else {
                                    stringBuilder = new StringBuilder();
                                }
                                for (int k = 0; k <= diff; k++) {
                                    stringBuilder.append("0");
                                }
                                if (shorterLength == 0) {
                                    mobileSegments.add(stringBuilder.toString());
                                } else {
                                    mobileSegments.set(i, stringBuilder.toString());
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
        // or an index past the end of storeSegments, leaves the previous prefix in place.
        try {
            int mobileValue = 0, storeValue = 0;
            // Only installed segments are walked; for example installed 1.10 against store 1
            // compares 1 with 1, then 110 with 1 because the store has no index 1, so no update. A
            // prefix of eleven or more digits overflows an int and keeps the previous value.
            for (int i = 0; i < mobileSegments.size(); i++) {
                if (i == 0) {
                    try {
                        mobileValue = Integer.parseInt(mobileSegments.get(i));
                    } catch (Exception ex) {
                    }
                    try {
                        storeValue = Integer.parseInt(storeSegments.get(i));
                    } catch (Exception ex) {
                    }
                } else {
                    try {
                        mobileValue = Integer.valueOf(mobileValue + mobileSegments.get(i));
                    } catch (Exception ex) {
                    }

                    try {
                        storeValue = Integer.valueOf(storeValue + storeSegments.get(i));
                    } catch (Exception ex) {

                    }
                }
                // A lower installed prefix means an update, a higher one ends with none, and equal
                // prefixes move on; if all of them match, the result stays false.
                if (mobileValue < storeValue) {
                    isUpdateAvailable = true;
                    break;
                } else if (mobileValue > storeValue) {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isUpdateAvailable;
    }
}
