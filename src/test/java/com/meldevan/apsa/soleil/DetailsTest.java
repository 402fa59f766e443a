/*
 * Opens WorkplaceActivity and MovieActivity with an EXTRA_ID built from the local id of downloaded
 * records, checks their text, gallery, call button and behaviour on unknown ids, then checks
 * MCBaseActivity's two-press back and the attributes NavigationBarView and TitleView take from
 * layouts and code.
 */
package com.meldevan.apsa.soleil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.activities.MCBaseActivity;
import com.cyrifen.pager.MCCirclePageIndicator;
import com.meldevan.apsa.soleil.activities.MovieActivity;
import com.meldevan.apsa.soleil.daos.MovieDAO;
import com.meldevan.apsa.soleil.daos.WorkplaceDAO;
import com.meldevan.apsa.soleil.views.NavigationBarView;
import com.meldevan.apsa.soleil.views.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screens, the library's base activity and the custom views' layout attributes.
 */
public class DetailsTest extends AppTestBase {

    private <T extends Activity> ActivityController<T> build(Class<T> type, long id) {
        // setup runs the activity through create, start and resume, so its views are filled before
        // the test reads them.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra(Constant.EXTRA_ID, id)).setup();
    }

    private <T extends Activity> T open(Class<T> type, long id) {
        return build(type, id).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void workplaceShowsItsGalleryAndCallsItsPhone() throws Exception {
        download(WorkplaceDAO.getInstance(app));
        // The intent carries the local row id, looked up from the remote id the backend gives the
        // record.
        long id = WorkplaceDAO.getInstance(app).readWhere("remote_id", "1").getId();
        ActivityController<WorkplaceActivity> controller = build(WorkplaceActivity.class, id);
        WorkplaceActivity activity = controller.get();

        assertEquals("Moda Sur", text(activity, R.id.titleText));
        assertEquals("Local 12, nivel 1", text(activity, R.id.addressText));
        assertEquals("https://modasur.example", text(activity, R.id.urlText));
        assertEquals("https://facebook.com/modasur", text(activity, R.id.facebookText));
        assertEquals("https://twitter.com/modasur", text(activity, R.id.twitterText));

        ViewPager pager = activity.findViewById(R.id.pager);
        MCCirclePageIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The indicator learns of the page change only through the pager's onPageSelected
        // callback, so this holds once the activity has attached it with setViewPager.
        assertEquals(1, indicator.getCurrentItem());

        View call = activity.findViewById(R.id.callButton);
        call.performClick();
        // The button animates on click as well as starting the call intent.
        assertNotNull(call.getAnimation());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dial intent carries the phone number of the downloaded record.
        assertEquals("tel:01140000003", dial.getDataString());

        // Turning the screen rebuilds the gallery's pages.
        activity = controller.recreate().get();
        pager = activity.findViewById(R.id.pager);
        // After recreate both pages are laid out again as pager children.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void movieShowsEveryField() throws Exception {
        download(MovieDAO.getInstance(app));
        long id = MovieDAO.getInstance(app).readWhere("remote_id", "1").getId();
        MovieActivity activity = open(MovieActivity.class, id);

        assertEquals("La ciudad del sol", text(activity, R.id.titleText));
        assertEquals("Drama", text(activity, R.id.infoText));
        assertEquals("Subtitulada", text(activity, R.id.soundText));
        assertEquals("14:00 - 17:30 - 21:00", text(activity, R.id.schedulesText));
        assertEquals("Una familia vuelve a su pueblo.", text(activity, R.id.descriptionText));
        assertEquals("Genero: Drama", text(activity, R.id.genreText));
        assertEquals("Duracion: 118 min", text(activity, R.id.durationText));
        assertEquals("Clasificacion: ATP", text(activity, R.id.classificationText));
        assertEquals("Actores: Ana Paz, Luis Mar", text(activity, R.id.actorsText));
        assertEquals("Director: Marta Rios", text(activity, R.id.directorText));
    }

    @Test
    public void detailsOfAnUnknownIdToastAndClose() {
        for (Class<? extends Activity> type : Arrays.asList(MovieActivity.class, WorkplaceActivity.class)) {
            // Both an id of 0 and an id with no record make each screen finish at once with the
            // same toast.
            for (long id : new long[]{0, 99}) {
                Activity activity = open(type, id);
                assertTrue(activity.isFinishing());
                assertEquals("No existe el local", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinThreeSeconds() throws Exception {
        MCBaseActivity activity = Robolectric.buildActivity(MCBaseActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Volver a presionar para salir.", ShadowToast.getTextOfLatestToast());

        // 3001 ms is just past the three-second window, so this press counts as a first press
        // again and shows a second toast instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // Pressed again with no time passed, inside the window, the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customViewsTakeTheirLayoutAttributes() {
        // Id 0 makes the activity finish, but setup has already inflated its layout, so the bar's
        // attributes can still be read.
        MovieActivity movie = open(MovieActivity.class, 0);
        NavigationBarView bar = movie.findViewById(R.id.navigationBarView);
        assertTrue(bar.isShowBackButton());
        assertFalse(bar.isShowMenu());
        assertTrue(bar.isShowLogo());
        // Child 0 is the menu button, hidden when the layout turns the menu off.
        assertEquals(View.GONE, barButton(bar, 0).getVisibility());

        MainActivity main = startMain();
        assertFalse(main.getNavigationBar().isShowBackButton());
        assertTrue(main.getNavigationBar().isShowMenu());
        assertEquals(View.VISIBLE, barButton(main.getNavigationBar(), 0).getVisibility());
        main.getNavigationBar().setShowLogo(false);
        // Child 1 is the logo.
        assertEquals(View.GONE, main.getNavigationBar().getChildAt(1).getVisibility());
        // Row 1 opens the workplaces screen, whose title layout also asks for a top separator.
        choose(main, 1);
        TitleView title = content(main).getView().findViewById(R.id.titleView);
        assertEquals("Locales", ((TextView) title.getChildAt(0)).getText().toString());
        // Title, bottom separator and the top one.
        assertEquals(3, title.getChildCount());

        // A top separator set in code shows too.
        TitleView coded = new TitleView(main);
        coded.setSeparatorTop(true);
        assertEquals(3, coded.getChildCount());
    }
}
