/*
 * Stand-in for the device's installed apps: installs those a data file lists into Robolectric's
 * package manager, each with its label, version, times and, for a launchable app, a launcher entry.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;

public class DeviceStandIn {

    /** Installs each app of the file: label, package, version, kind, first install, last update. */
    public static void installApps(Context context, Path appsFile) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (String line : Files.readAllLines(appsFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            // Install times here are whole days parsed at midnight in the default time zone,
            // unlike a device's real install and update times, which keep milliseconds.
            installApp(context, fields[0], fields[1], fields[2], fields[3].startsWith("system"),
                    !fields[3].equals("system-hidden"), day.parse(fields[4]).getTime(),
                    day.parse(fields[5]).getTime());
        }
    }

    public static void installApp(Context context, String label, String packageName, String version,
                                  boolean system, boolean launchable, long firstInstall, long lastUpdate) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        applicationInfo.publicSourceDir = applicationInfo.sourceDir;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = version;
        packageInfo.firstInstallTime = firstInstall;
        packageInfo.lastUpdateTime = lastUpdate;
        packageInfo.applicationInfo = applicationInfo;
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.installPackage(packageInfo);
        if (launchable) {
            // The launcher activity is always the package name plus .MainActivity, whereas a real
            // app's launcher entry is whichever activity its manifest declares.
            ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }
}
