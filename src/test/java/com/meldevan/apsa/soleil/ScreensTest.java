/*
 * Starts MainActivity against the backend and walks each side-menu row: the menu toggle and row
 * styling, Shopping with its parking and news, Promos' scaled images, the movie list, Location's
 * map and bus lines, Schedules, and the workplaces grid with its search. Asynchronous loads are
 * awaited with waitFor, and started intents are read from the activity's shadow.
 */
package com.meldevan.apsa.soleil;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrifen.views.ScaleImageView;
import com.meldevan.apsa.soleil.activities.MovieActivity;
import com.meldevan.apsa.soleil.adapters.WorkplaceAdapter;
import com.meldevan.apsa.soleil.fragments.LocationFragment;
import com.meldevan.apsa.soleil.fragments.MenuFragment;
import com.meldevan.apsa.soleil.fragments.MoviesFragment;
import com.meldevan.apsa.soleil.fragments.NewsFragment;
import com.meldevan.apsa.soleil.fragments.PromosFragment;
import com.meldevan.apsa.soleil.fragments.SchedulesFragment;
import com.meldevan.apsa.soleil.fragments.ShoppingFragment;
import com.meldevan.apsa.soleil.fragments.WorkplaceFragment;
import com.meldevan.apsa.soleil.models.Workplace;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each screen as a user reaches it from MainActivity's side menu.
 */
public class ScreensTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuButtonTogglesTheMenuAndARowSwitchesTheContent() throws Exception {
        MainActivity main = startMain();
        View menuFrame = main.findViewById(R.id.menu_frame);
        View menuButton = barButton(main.getNavigationBar(), 0);

        // Each click of the menu button flips the menu frame between visible and gone, starting
        // from gone.
        menuButton.performClick();
        assertEquals(View.VISIBLE, menuFrame.getVisibility());
        menuButton.performClick();
        assertEquals(View.GONE, menuFrame.getVisibility());

        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu);
        ListAdapter rows = menu.getListAdapter();
        String[] titles = {"Shopping", "Locales", "Beneficios", "Cines", "Cómo llegar", "Horarios"};
        // Row 2, Beneficios, is the selected one at start because Promos is the first content; it
        // alone takes the selected text color, and every row uses a non-default typeface.
        for (int i = 0; i < titles.length; i++) {
            View row = rows.getView(i, null, menu.getListView());
            TextView title = row.findViewById(R.id.row_title);
            assertEquals(titles[i], title.getText().toString());
            assertNotEquals(Typeface.DEFAULT, title.getTypeface());
            int color = main.getResources().getColor(i == 2 ? R.color.menu_text_selected : R.color.menu_text);
            assertEquals(color, title.getCurrentTextColor());
        }
        ImageView promosIcon = rows.getView(2, null, menu.getListView()).findViewById(R.id.row_icon);
        // The selected row shows the on variant of its icon.
        assertEquals(R.drawable.menu_icon_beneficios_on, shadowOf(promosIcon.getDrawable()).getCreatedFromResId());

        // Opening the menu first mirrors a user; choosing a row then closes it through
        // switchContent.
        menuButton.performClick();
        choose(main, 1);
        assertTrue(content(main) instanceof WorkplaceFragment);
        assertEquals(View.GONE, menuFrame.getVisibility());
        // switchContent hid the right button, and the workplaces screen turns it on again.
        assertEquals(View.VISIBLE, barButton(main.getNavigationBar(), 2).getVisibility());
        ImageView workplacesIcon = rows.getView(1, null, menu.getListView()).findViewById(R.id.row_icon);
        // Selection follows the choice, so row 1 now shows its on icon.
        assertEquals(R.drawable.menu_icon_locales_on, shadowOf(workplacesIcon.getDrawable()).getCreatedFromResId());

        // Leaving Workplaces hides its right button.
        choose(main, 3);
        assertTrue(content(main) instanceof MoviesFragment);
        // Movies does not turn the right button back on after switchContent hid it.
        assertEquals(View.GONE, barButton(main.getNavigationBar(), 2).getVisibility());
    }

    @Test
    public void shoppingShowsTheMallAndItsParkingAndOpensTheNews() throws Exception {
        MainActivity main = startMain();
        choose(main, 0);
        View root = content(main).getView();
        assertTrue(content(main) instanceof ShoppingFragment);

        // Both texts arrive from separate network calls, so each is awaited instead of read once.
        waitFor(() -> text(root, R.id.parkingText).contains("288"));
        waitFor(() -> text(root, R.id.infoText).startsWith("Example Mall: mas de 150 locales"));
        TextView title = (TextView) ((ViewGroup) root.findViewById(R.id.titleView)).getChildAt(0);
        assertEquals(Constant.SHOPPING_NAME, title.getText().toString());

        barButton(main.getNavigationBar(), 2).performClick();
        // switchContent commits asynchronously, so pending transactions run before the content is
        // read.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(content(main) instanceof NewsFragment);
        ListView news = content(main).getView().findViewById(R.id.listView);
        waitFor(() -> news.getAdapter().getCount() == 3);
        // Newest first, under the title header.
        View row = news.getAdapter().getView(1, null, news);
        assertEquals("FERIA DE LIBROS", text(row, R.id.titleView));
        assertEquals("Del 10 al 20 de enero.", text(row, R.id.textView));
    }

    @Test
    public void promosShowOneScaledImagePerPromo() throws Exception {
        MainActivity main = startMain();
        // Promos is the content MainActivity opens with, so no menu choice is needed.
        assertTrue(content(main) instanceof PromosFragment);
        LinearLayout promos = content(main).getView().findViewById(R.id.containerPromos);

        waitFor(() -> promos.getChildCount() == 2);
        ScaleImageView image = (ScaleImageView) promos.getChildAt(0);
        image.setImageResource(R.drawable.beneficios_imagen_default);
        // Width is exact at 600 and height unspecified, so ScaleImageView derives the height from
        // the drawable's ratio.
        image.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The placeholder is 320 x 160.
        assertEquals(600, image.getMeasuredWidth());
        assertEquals(300, image.getMeasuredHeight());
    }

    @Test
    public void moviesListOpensTheTappedMovie() throws Exception {
        MainActivity main = startMain();
        choose(main, 3);
        ListView list = content(main).getView().findViewById(R.id.listView);
        // Three rows load; the row at position 2 is the movie checked below.
        waitFor(() -> list.getAdapter().getCount() == 3);

        View row = list.getAdapter().getView(2, null, list);
        assertEquals("La ciudad del sol", text(row, R.id.titleText));
        assertEquals("Drama - Subtitulada", text(row, R.id.infoText));
        assertEquals("14:00 - 17:30 - 21:00", text(row, R.id.schedulesText));

        // Tapping row 0 starts nothing; row 2, the movie, starts MovieActivity with its local id.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getLongExtra(Constant.EXTRA_ID, 0));
    }

    @Test
    public void locationShowsTheMarkerAndSwapsToTheBusLines() throws Exception {
        MainActivity main = startMain();
        choose(main, 4);
        assertTrue(content(main) instanceof LocationFragment);
        View root = content(main).getView();

        // The support library wraps the map's placeholder view in a frame.
        ViewGroup map = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Clicking the map view's first child opens a geo intent with the mall's coordinates and
        // zoom 17.
        map.getChildAt(0).performClick();
        Intent geo = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The data string doubles as the failure message, so a mismatch shows the actual uri.
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:-34.489150,-58.588510?z=17"));

        View scroll = root.findViewById(R.id.scrollView);
        ImageView right = (ImageView) barButton(main.getNavigationBar(), 2);
        assertEquals(View.GONE, scroll.getVisibility());
        // The right button alternates the bus-line panel and swaps its own icon: the map icon
        // while the lines show, the transport icon while they are hidden.
        right.performClick();
        assertEquals(View.VISIBLE, scroll.getVisibility());
        assertEquals(R.drawable.navbar_btn_mapa, shadowOf(right.getDrawable()).getCreatedFromResId());
        ViewGroup lines = root.findViewById(R.id.containerInd);
        // The lines container's second child carries the joined line numbers.
        assertEquals("15 / 21 / 87 / 127 / 194 / 203de", ((TextView) lines.getChildAt(1)).getText().toString());
        right.performClick();
        assertEquals(View.GONE, scroll.getVisibility());
        assertEquals(R.drawable.navbar_btn_transportes, shadowOf(right.getDrawable()).getCreatedFromResId());

        // Opening Location logs one analytics event with the backend.
        waitFor(() -> backend.analyticsCount("como_llegar_6") == 1);

        // Back to Location later: the same screen shows again.
        choose(main, 2);
        assertEquals(View.GONE, right.getVisibility());
        choose(main, 4);
        assertEquals(View.VISIBLE, right.getVisibility());
        // Coming back rebuilds the lines container with its 4 children, not added to the earlier
        // ones.
        assertEquals(4, ((ViewGroup) content(main).getView().findViewById(R.id.containerInd)).getChildCount());
    }

    @Test
    public void schedulesShowTheHoursAndCallTheMall() throws Exception {
        MainActivity main = startMain();
        choose(main, 5);
        assertTrue(content(main) instanceof SchedulesFragment);
        View root = content(main).getView();

        waitFor(() -> text(root, R.id.textView1).startsWith("Lunes a domingo de 10 a 22 hs."));
        // Opening Schedules logs one analytics event.
        waitFor(() -> backend.analyticsCount("horarios_6") == 1);

        root.findViewById(R.id.callButton).performClick();
        // The call button dials the mall's number from the schedules screen.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00541100000000", call.getDataString());
    }

    @Test
    public void workplacesGridSearchesAndOpensTheTappedWorkplace() throws Exception {
        MainActivity main = startMain();
        choose(main, 1);
        View root = content(main).getView();
        GridView grid = root.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // The three workplaces come in title order.
        assertEquals("Cafe Central", ((Workplace) grid.getAdapter().getItem(0)).getTitle());
        assertEquals("Moda Sur", ((Workplace) grid.getAdapter().getItem(2)).getTitle());

        barButton(main.getNavigationBar(), 2).performClick();
        // The right button swaps the title for the search bar.
        assertEquals(View.GONE, root.findViewById(R.id.titleView).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linearSearch).getVisibility());

        AutoCompleteTextView box = root.findViewById(R.id.autoCompleteTextView);
        // The search box gets its suggestions adapter once loading ends, and it lists all three
        // titles.
        waitFor(() -> box.getAdapter() != null);
        assertEquals(3, box.getAdapter().getCount());
        box.append("L");
        box.append("i");
        // Typing Li filters the grid down to the one matching title; clearing the box restores all
        // three.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Libreria Norte", ((Workplace) grid.getAdapter().getItem(0)).getTitle());
        box.setText("");
        waitFor(() -> grid.getAdapter().getCount() == 3);

        grid.performItemClick(null, 2, grid.getAdapter().getItemId(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkplaceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getLongExtra(Constant.EXTRA_ID, 0));
        // Opening a workplace shows the title again in place of the search bar.
        assertEquals(View.VISIBLE, root.findViewById(R.id.titleView).getVisibility());

        // A list handed over off the main thread reaches the grid there, with its notice.
        WorkplaceAdapter adapter = new WorkplaceAdapter(app);
        Thread loader = new Thread(() -> adapter.setList(Arrays.asList(new Workplace(), new Workplace())));
        loader.start();
        loader.join();
        // setList from a background thread only posts the change, so the count stays 0 until the
        // main looper runs it.
        assertEquals(0, adapter.getCount());
        runFor(50);
        assertEquals(2, adapter.getCount());
    }
}
