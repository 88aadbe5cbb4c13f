/*
 * Starts the app in its host, Robolectric, as a user's device would: the stand-in store runs and
 * the store address setting points at it, the stand-in device's apps are installed, and the
 * launcher starts MainActivity. It saves the home screen to target/home.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import android.app.Application;
import android.content.Intent;

import com.fenvovan.appupdateuninstall.activities.MainActivity;
import com.fenvovan.appupdateuninstall.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StoreStandIn store = StoreStandIn.start(Paths.get("stubs/store-catalogue.tsv"));
        AppConstants.storeDetailsUrl = store.detailsUrl();
        Application application = RuntimeEnvironment.getApplication();
        DeviceStandIn.installApps(application, Paths.get("stubs/device-apps.tsv"));
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The home screen's own store check runs in the background; give it time to answer.
        long end = System.currentTimeMillis() + 2000;
        Host.runUntil(() -> System.currentTimeMillis() > end);
        File png = new File("target/home.png");
        Host.screenshot(home, 480, 800, png);
        store.stop();
        System.out.println("Home screen saved to " + png.getAbsolutePath());
    }
}
