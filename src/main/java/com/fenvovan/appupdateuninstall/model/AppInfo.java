package com.fenvovan.appupdateuninstall.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo {

    public String appName;
    public boolean selected;
    /**
     * Compares names after toUpperCase, so case is ignored; both arguments must be AppInfo, or
     * ClassCastException is thrown.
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
     * Compares b to a, so larger sizes sort first, e.g. 30 before 10.
     */
    public static Comparator<Object> SIZE_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o, Object o1) {
            AppInfo ci = (AppInfo) o;
            AppInfo ci1 = (AppInfo) o1;
            long a = ci.getSize();
            Long b = ci1.getSize();
            return b.compareTo(a);
        }
    };
    /**
     * Larger updateDate sorts first, so the most recently updated app leads.
     */
    public static Comparator<Object> DATE_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o, Object o1) {
            AppInfo ci = (AppInfo) o;
            AppInfo ci1 = (AppInfo) o1;
            long a = ci.getUpdateDate();
            Long b = ci1.getUpdateDate();
            return b.compareTo(a);
        }

    };
    public Drawable icon;
    public String lastUpdateLabel;
    /**
     * The seven-argument constructor sets neither position nor note, so copies start with 0 and
     * null.
     */
    int position;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String version;
    public String packageName;
    public long updateDate;
    public long size;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setNote(String note) {
        this.note = note;
    }

    String note;

    public AppInfo() {

    }

    /**
     * selected is not a parameter, so a new instance always starts unselected.
     */
    public AppInfo(String appName, Drawable icon, String lastUpdateLabel, String packageName, String version, long updateDate, long size) {
        this.appName = appName;
        this.icon = icon;
        this.lastUpdateLabel = lastUpdateLabel;
        this.packageName = packageName;
        this.version = version;
        this.updateDate = updateDate;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;

    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public String getLastUpdateLabel() {
        return lastUpdateLabel;
    }

    public void setLastUpdateLabel(String lastUpdateLabel) {
        this.lastUpdateLabel = lastUpdateLabel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long l) {
        this.updateDate = l;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


}
