/*
 * Starts MainActivity once and checks the first screen, the first promo download and device
 * registration: promos fill the content with the navigation bar shown, the library's device id
 * matches the first token the backend got, and a further registration call adds no token.
 */
package com.meldevan.apsa.soleil;

import android.view.View;

import com.cyrifen.MCLibrary;
import com.meldevan.apsa.soleil.daos.PromoDAO;
import com.meldevan.apsa.soleil.fragments.PromosFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startMakesTablesRegistersDeviceAndOpensPromos() throws Exception {
        MainActivity main = startMain();

        assertTrue(content(main) instanceof PromosFragment);
        assertEquals(View.VISIBLE, main.getNavigationBar().getVisibility());
        // The tables were made: the first download fills them.
        waitFor(() -> PromoDAO.getInstance(app).getCount() == 2);

        MCLibrary library = MCLibrary.getInstance(app);
        waitFor(() -> !library.getGoogleDeviceId().isEmpty());
        // The backend records each token it receives in order, so the first one must be the id the
        // library kept.
        assertEquals(backend.tokens().get(0), library.getGoogleDeviceId());

        // Registered for this app version: the next start does not register again.
        library.registerDevice("devices/register/shopping_id/" + Constant.SHOPPING_ID);
        runFor(1000);
        assertEquals(1, backend.tokens().size());
    }
}
