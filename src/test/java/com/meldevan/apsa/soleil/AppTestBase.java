/*
 * Gives each Robolectric test a fresh Backend whose url the library uses as its base, then stops
 * it and clears the app's singletons after the test. Tests drive asynchronous work with waitFor
 * and runFor, which advance the main looper's clock while briefly sleeping, and use startMain,
 * choose, content and barButton to reach MainActivity's menu, content fragment and bar buttons.
 */
package com.meldevan.apsa.soleil;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.cyrifen.MCLibrary;
import com.cyrifen.daos.MCDao;
import com.cyrifen.responses.SyncResponse;
import com.meldevan.apsa.soleil.daos.InforDAO;
import com.meldevan.apsa.soleil.daos.MovieDAO;
import com.meldevan.apsa.soleil.daos.NewsDAO;
import com.meldevan.apsa.soleil.daos.ParkingDAO;
import com.meldevan.apsa.soleil.daos.PromoDAO;
import com.meldevan.apsa.soleil.daos.WorkplaceDAO;
import com.meldevan.apsa.soleil.daos.WorkplaceImageDAO;
import com.meldevan.apsa.soleil.fragments.MenuFragment;
import com.meldevan.apsa.soleil.host.Backend;
import com.meldevan.apsa.soleil.views.NavigationBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it starts (MainApplication, made by Robolectric) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    protected Application app;

    @Before
    public void pointAtBackend() throws Exception {
        backend = new Backend();
        app = RuntimeEnvironment.getApplication();
        // Set before any DAO runs, so requests made during the test go to this backend.
        MCLibrary.getInstance(app).setBaseUrl(backend.url());
    }

    /**
     * The app's singletons hold the application of the test that made them.
     */
    @After
    public void stopBackend() throws Exception {
        backend.stop();
        for (Class<?> type : new Class<?>[]{MCLibrary.class, InforDAO.class, MovieDAO.class, NewsDAO.class,
                ParkingDAO.class, PromoDAO.class, WorkplaceDAO.class, WorkplaceImageDAO.class}) {
            // Each listed class keeps its singleton in a static sInstance field; nulling it makes
            // the next test's getInstance build one with that test's application.
            Field instance = type.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper, as time passes, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            // 200 rounds of 50 ms looper time allow 10 s of simulated time, while the real sleeps
            // add up to at most 4 s.
            runFor(50);
        }
        assertTrue("condition not met in time", condition.call());
    }

    protected static void runFor(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 50) {
            // The real sleep lets other threads run and post their results before the looper's
            // clock moves on by 50 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static void download(MCDao<?> dao) throws Exception {
        // A one-element array because the callback can only change state through a final
        // reference; it is set whether or not the download succeeded.
        final boolean[] done = {false};
        dao.download(new SyncResponse() {
            @Override
            public void onCompleted(Boolean success) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Chooses a row of the side menu, as a tap on it does. */
    protected static void choose(MainActivity main, int position) {
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu);
        ListView list = menu.getListView();
        // The row position doubles as its id; executing pending transactions makes the replaced
        // content fragment available at once.
        list.performItemClick(null, position, position);
        main.getSupportFragmentManager().executePendingTransactions();
    }

    protected static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The bar's buttons: 0 the menu button, 2 the right button. */
    protected static View barButton(NavigationBarView bar, int index) {
        return bar.getChildAt(index);
    }
}
