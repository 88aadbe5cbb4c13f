package com.fenvovan.appupdateuninstall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenvovan.appupdateuninstall.activities.MainActivity;
import com.fenvovan.appupdateuninstall.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;

import standin.DeviceStandIn;
import standin.StoreStandIn;

/**
 * Each test runs on the stand-in device, with its apps installed, online, and with the store
 * address setting pointing at the stand-in store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AppTest {
    private static StoreStandIn store;
    protected Application app;

    @Before
    public void setUpDevice() throws Exception {
        if (store == null) {
            store = StoreStandIn.start(Paths.get("stubs/store-catalogue.tsv"));
        }
        AppConstants.storeDetailsUrl = store.detailsUrl();
        app = RuntimeEnvironment.getApplication();
        DeviceStandIn.installApps(app, Paths.get("stubs/device-apps.tsv"));
    }

    /** Lets a tap's debouncing end, as ButterKnife keeps it across screens. */
    @After
    public void finishMainThreadWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps a view of the home screen and returns the screen it starts. */
    protected Intent tapOnHome(int viewId) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(viewId).performClick();
        // Robolectric keeps the started screens in two lists; both move on.
        shadowOf(home).getNextStartedActivityForResult();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The next start of the given service, passing over the starts of other services. */
    protected Intent nextStartedService(Class<?> service) {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(service.getName()));
        return started;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
