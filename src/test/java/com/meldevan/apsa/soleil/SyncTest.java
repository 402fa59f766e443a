/*
 * Drives the cyrifen library's download, sync and webservice calls through the app's DAOs against
 * the HTTP backend that AppTestBase provides, then checks both the local rows and the server's
 * lists. Tests change server items in place through serverItem, so the next download sees the
 * change. They mark local rows with setSyncUpload(1) before a sync or download. Callbacks and
 * writes arrive later, so each step is awaited with waitFor on a result the test can observe.
 */
package com.meldevan.apsa.soleil;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyrifen.MCLibrary;
import com.cyrifen.daos.MCDao;
import com.cyrifen.models.MCModel;
import com.cyrifen.responses.SyncResponse;
import com.cyrifen.responses.WebserviceResponse;
import com.cyrifen.utils.WebserviceUtil;
import com.koushikdutta.ion.Ion;
import com.meldevan.apsa.soleil.daos.InforDAO;
import com.meldevan.apsa.soleil.daos.MovieDAO;
import com.meldevan.apsa.soleil.daos.NewsDAO;
import com.meldevan.apsa.soleil.daos.PromoDAO;
import com.meldevan.apsa.soleil.daos.WorkplaceDAO;
import com.meldevan.apsa.soleil.daos.WorkplaceImageDAO;
import com.meldevan.apsa.soleil.models.News;
import com.meldevan.apsa.soleil.models.Promo;
import com.meldevan.apsa.soleil.models.Workplace;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The library's sync and webservice rules, through the app's DAOs and the backend stand-in.
 */
public class SyncTest extends AppTestBase {

    /**
     * Scans the list item by item and returns the JsonObject the backend itself holds, not a copy,
     * so edits made through it change later replies. It gives null when no item has that id, and
     * the chained calls below would then throw a NullPointerException.
     */
    private JsonObject serverItem(String list, long id) {
        for (int i = 0; i < backend.list(list).size(); i++) {
            JsonObject item = backend.list(list).get(i).getAsJsonObject();
            if (item.get("id").getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void firstDownloadStoresItemsWithTheirGalleriesAndCallsBackOnTheMainThread() throws Exception {
        WorkplaceDAO dao = WorkplaceDAO.getInstance(app);
        // A one-element array lets the anonymous callback store a value that the test can read,
        // since the callback may capture only effectively final locals.
        final Looper[] callbackLooper = {null};
        dao.download(new SyncResponse() {
            @Override
            public void onCompleted(Boolean success) {
                callbackLooper[0] = Looper.myLooper();
            }
        });
        waitFor(() -> callbackLooper[0] != null);

        // Comparing loopers proves that the completion callback ran on the main thread.
        assertEquals(Looper.getMainLooper(), callbackLooper[0]);
        assertEquals(3, dao.getCount());
        Workplace moda = dao.readWhere("remote_id", "1");
        assertEquals("Moda Sur", moda.getTitle());
        // updated_at comes in seconds.
        assertEquals(1765000000000L, moda.getUpdatedAt().getTime());
        // Gallery rows point at the workplace's local row id, not its remote id, so the lookup
        // uses moda.getId().
        assertEquals(2, WorkplaceImageDAO.getInstance(app).readAllWhere("workplace_id", String.valueOf(moda.getId())).size());

        // A second download keeps one gallery per workplace.
        download(dao);
        assertEquals(3, dao.getCount());
        assertEquals(4, WorkplaceImageDAO.getInstance(app).getCount());
    }

    @Test
    public void secondDownloadAppliesServerChangesButKeepsLocalOnes() throws Exception {
        NewsDAO dao = NewsDAO.getInstance(app);
        download(dao);
        assertEquals(2, dao.getCount());

        // News 1 changed on the server; news 2 changed on the server and locally too.
        serverItem("news", 1).addProperty("title", "Patio renovado");
        // Raising updated_at is what marks the item as changed; a new title alone is not applied,
        // as the last step shows.
        serverItem("news", 1).addProperty("updated_at", 1765500000);
        serverItem("news", 2).addProperty("title", "Feria cancelada");
        serverItem("news", 2).addProperty("updated_at", 1765500000);
        // The flag stands for a local edit that has not been sent yet; update writes it to the row
        // found by local id.
        News local = dao.readWhere("remote_id", "2");
        local.setSyncUpload(1);
        dao.update(local.getId(), local);
        download(dao);

        assertEquals("Patio renovado", dao.readWhere("remote_id", "1").getTitle());
        // The flagged row keeps its local title even though the server's copy is newer.
        assertEquals("Feria de libros", dao.readWhere("remote_id", "2").getTitle());

        // Same updated_at: the row is not rewritten.
        serverItem("news", 1).addProperty("title", "Sin cambio de fecha");
        download(dao);
        assertEquals("Patio renovado", dao.readWhere("remote_id", "1").getTitle());
    }

    @Test
    public void deletedItemsAreRemovedOrSkipped() throws Exception {
        PromoDAO dao = PromoDAO.getInstance(app);
        download(dao);
        // Promo 3 came deleted on the first download: never stored.
        assertEquals(2, dao.getCount());
        assertNull(dao.readWhere("remote_id", "3"));

        serverItem("promos", 1).addProperty("deleted", 1);
        // deepCopy leaves promo 2 itself untouched, while the copy becomes a new item 9 that
        // arrives already deleted.
        JsonObject gone = serverItem("promos", 2).deepCopy();
        gone.addProperty("id", 9);
        gone.addProperty("deleted", 1);
        backend.list("promos").add(gone);
        download(dao);

        // Promo 1 was stored, so its deleted flag removes the row; promo 9 never was, so it is
        // skipped.
        assertNull(dao.readWhere("remote_id", "1"));
        assertNull(dao.readWhere("remote_id", "9"));
        // Two rows, minus promo 1 and with nothing added for 9, leave only promo 2.
        assertEquals(1, dao.getCount());
    }

    @Test
    public void webserviceHandsEachReplyShapeToItsCallback() throws Exception {
        final List<String> replies = new ArrayList<>();
        WebserviceResponse record = new WebserviceResponse() {
            @Override
            public void onCompleted(Boolean success, JsonObject response) {
                replies.add(success + " object " + response);
            }

            @Override
            public void onCompleted(Boolean success, JsonArray response) {
                replies.add(success + " array " + response.size());
            }
        };
        // Each call waits for its reply before the next one starts, so replies keeps the order of
        // the calls.
        WebserviceUtil.call(app, "services/parking", new JsonObject(), record);
        waitFor(() -> replies.size() == 1);
        WebserviceUtil.call(app, "services/movies/shopping_id/6", new JsonObject(), record);
        waitFor(() -> replies.size() == 2);
        JsonObject key = new JsonObject();
        key.addProperty("key", "horarios_6");
        WebserviceUtil.call(app, "services/analytics", key, record);
        waitFor(() -> replies.size() == 3);
        WebserviceUtil.call(app, "services/unknown", new JsonObject(), record);
        waitFor(() -> replies.size() == 4);
        // A reply that is no JSON fails the request.
        WebserviceUtil.call(app, "images/promo_1.png", new JsonObject(), record);
        waitFor(() -> replies.size() == 5);

        // 288 is the backend's parking capacity minus occupied. The callback gets the reply's
        // response member, not the whole reply.
        assertEquals("true object {\"available\":288}", replies.get(0));
        assertEquals("true array 2", replies.get(1));
        // The analytics reply has no response member, so the object callback gets an empty object.
        assertEquals("true object {}", replies.get(2));
        // An unknown path makes the backend answer success false with an error, and that whole
        // reply reaches the callback.
        assertTrue(replies.get(3), replies.get(3).startsWith("false object {\"success\":false"));
        // The image path answers PNG bytes, which do not parse, so the object callback gets null
        // rather than an empty object.
        assertEquals("false object null", replies.get(4));
    }

    @Test
    public void syncUploadsFlaggedRowsAndStoresTheServerIds() throws Exception {
        NewsDAO newsDAO = NewsDAO.getInstance(app);
        download(newsDAO);
        News news = newsDAO.readWhere("remote_id", "2");
        // With remote id 0, the backend stores the upload as a new item numbered one above the
        // list's highest id: news 1 and 2 give 3.
        news.setRemoteID(0);
        news.setSyncUpload(1);
        newsDAO.update(news.getId(), news);
        long before = System.currentTimeMillis();

        newsDAO.sync();
        // The wait ends only once the server's new id has been written back to the local row.
        waitFor(() -> newsDAO.read(news.getId()).getRemoteID() == 3);

        assertEquals("Feria de libros", serverItem("news", 3).get("title").getAsString());
        // Rounding before down to a whole second lets the check pass whether the stored time keeps
        // milliseconds or was cut to seconds.
        assertTrue(newsDAO.read(news.getId()).getUpdatedAt().getTime() >= before / 1000 * 1000);

        PromoDAO promoDAO = PromoDAO.getInstance(app);
        download(promoDAO);
        Promo promo = promoDAO.readWhere("remote_id", "1");
        promo.setSyncUpload(1);
        promoDAO.update(promo.getId(), promo);
        promoDAO.sync();
        // The backend answers an upload with the current time in milliseconds, so a stored time at
        // or above before shows that the reply was applied.
        waitFor(() -> promoDAO.read(promo.getId()).getUpdatedAt().getTime() >= before);
        assertEquals(1, promoDAO.read(promo.getId()).getRemoteID());
        // A list size of three means the upload replaced promo 1 in place instead of adding an
        // item.
        assertEquals(2, backend.list("promos").size() - 1);

        // Refused uploads leave the rows as they were.
        long stored = promoDAO.read(promo.getId()).getUpdatedAt().getTime();
        // Under the closed/ prefix, no path matches the backend's routes, so every request gets
        // success false.
        MCLibrary.getInstance(app).setBaseUrl(backend.url() + "closed/");
        newsDAO.sync();
        promoDAO.sync();
        // Once Ion has no request in flight, the extra 200 gives any reply handling still queued
        // time to run before the rows are read.
        waitFor(() -> Ion.getDefault(app).getPendingRequestCount(app) == 0);
        runFor(200);
        // The news row keeps remote id 3 and the promo keeps its stored time, so the refused
        // uploads changed neither row.
        assertEquals(3, newsDAO.read(news.getId()).getRemoteID());
        assertEquals(stored, promoDAO.read(promo.getId()).getUpdatedAt().getTime());
    }

    @Test
    public void itemsGoBackToTheServerWithTheirDatesInSeconds() throws Exception {
        String[] lists = {"info", "movies", "news", "promos", "workplaces"};
        // The two arrays are parallel: each DAO sits at the same index as the list it downloads.
        MCDao<?>[] daos = {InforDAO.getInstance(app), MovieDAO.getInstance(app), NewsDAO.getInstance(app),
                PromoDAO.getInstance(app), WorkplaceDAO.getInstance(app)};
        for (int i = 0; i < lists.length; i++) {
            download(daos[i]);
            MCModel item = (MCModel) daos[i].readWhere("remote_id", "1");
            // The list name is the failure message. Both sides are JSON elements, so the local
            // date must come back as the same number of seconds the server sent.
            assertEquals(lists[i], serverItem(lists[i], 1).get("updated_at"), item.toJsonObject().get("updated_at"));
        }
    }
}
