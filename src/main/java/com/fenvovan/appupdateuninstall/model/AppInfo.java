/*
 * Holds the data of one installed app: name, icon, package, version, source directory, install and
 * update times, a selected flag and a list position. Three static comparators are typed on Object
 * so they can sort a List<Object> by name or by newest date. Each comparator casts both arguments
 * to AppInfo, so a list being sorted with them must hold only AppInfo. The selected flag is what
 * MixedListAdapter shows as a row's checkbox state.
 */
package com.fenvovan.appupdateuninstall.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo {

    public String appName;
    public boolean selected;
    /**
     * Compares without regard to case by uppercasing both names; for Apple and banana, APPLE comes
     * before BANANA, so compare returns a negative number. A null name throws
     * NullPointerException.
     */
    public static Comparator<Object> NAME_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o, Object o1) {
            AppInfo ci = (AppInfo) o;
            AppInfo ci1 = (AppInfo) o1;

            String s = ci.getAppName();
            String s1 = ci1.getAppName();
            s = s.toUpperCase();
            s1 = s1.toUpperCase();
            return s.compareTo(s1);
        }
    };

    /**
     * Compares b to a, so the most recently updated app sorts first.
     */
    public static Comparator<Object> UPDATE_DATE_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o, Object o1) {
            AppInfo ci = (AppInfo) o;
            AppInfo ci1 = (AppInfo) o1;
            long a = ci.getUpdateDate();
            // b is boxed so that compareTo can be called on it, and a is boxed on the call; for
            // a=100 and b=200 the result is positive, which places the first argument after the
            // second.
            Long b = ci1.getUpdateDate();
            return b.compareTo(a);
        }
    };
    /**
     * Larger installDate sorts first, so the most recently installed app leads.
     */
    public static Comparator<Object> INSTALL_DATE_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o, Object o1) {
            AppInfo ci = (AppInfo) o;
            AppInfo ci1 = (AppInfo) o1;
            long a = ci.getInstallDate();
            Long b = ci1.getInstallDate();
            // Same descending order as the update date comparator, keyed on installDate instead.
            return b.compareTo(a);
        }

    };
    public Drawable icon;
    public String packageName;
    /**
     * Set and read only through setPosition and getPosition; nothing in this class derives it.
     */
    int position;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String version;
    public String sourceDir;
    /**
     * installDate and updateDate are treated as epoch milliseconds, as formatDate in
     * MixedListAdapter reads them.
     */
    public long installDate;
    public long updateDate;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setNote(String note) {
        this.note = note;
    }

    String note;

    public AppInfo() {

    }

    public AppInfo(String appName, Drawable icon, String packageName, String sourceDir, String version, long installDate, long updateDate) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.sourceDir = sourceDir;
        this.version = version;
        this.installDate = installDate;
        this.updateDate = updateDate;
    }

    public String getSourceDir() {
        return sourceDir;

    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getInstallDate() {
        return installDate;
    }

    public void setInstallDate(long installDate) {
        this.installDate = installDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }


}
