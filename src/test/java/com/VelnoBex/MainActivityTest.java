/*
 * Drives the real MainActivity under Robolectric and reads the RecyclerViews' laid-out rows back
 * as "name / category" strings. A local HTTP server answers the database read. Its handler waits
 * on the reply latch, so a test can check the loading state first, and tests that don't need that
 * open the latch at once. The database reply arrives from a worker thread, so waitFor alternates
 * real sleeps with idling the main looper. stopServer frees the port after each test so that the
 * next test can bind it again.
 */
package com.VelnoBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.VelnoBex.Activities.MainActivity;
import com.VelnoBex.Activities.PlayGameActivity;
import com.VelnoBex.Models.GameModel;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The main screen, tall so that every offline row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {
    /**
     * The offline rows expected in display order; the tests compare whole lists, so order and the
     * category text must match exactly.
     */
    private static final List<String> OFFLINE_GAMES = Arrays.asList("2048 / Single Player", "Hextris / Single Player",
            "Pin Throw / Single Player", "Solve The Cube / Single Player", "Oh Hi Logic Game / Single Player",
            "Crappy Bird / Single Player", "Core / Single Player", "Brick Breaker / Single Player", "Tetris / Single Player",
            "Tic Tac Toe / 2 Players", "Zop / Single Player", "Bunny Land / Single Player", "snake / Single Player");

    private MainActivity activity;
    /**
     * Stays null in tests that never call serve, which is why stopServer checks for null.
     */
    private HttpServer server;
    /** The local database holds its reply until this opens. */
    private final CountDownLatch reply = new CountDownLatch(1);

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private void start() {
        // setup takes the activity through create, start, resume and visible; idle then runs the
        // work it posted, such as the list layout.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 250 rounds of a 20 ms sleep, about five seconds, without failing; the
        // assertion that follows then reports the timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * setText fires the activity's afterTextChanged, which filters the list on the current page;
     * idle lets the RecyclerView lay out the new rows.
     */
    private void search(String text) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(text);
        idle();
    }

    private View row(int listId, int position) {
        // getChildAt sees only rows that are laid out, which is why the class asks for h2000dp:
        // all 13 offline rows must fit on screen. A child's index equals its adapter position only
        // while the list is unscrolled.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    /** The laid-out rows of a list, each as "name / category". */
    private List<String> rows(int listId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) activity.findViewById(listId)).getChildCount(); i++) {
            View row = row(listId, i);
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.tvCat)).getText());
        }
        return rows;
    }

    private void assertPlayGameStarted(String name, String type) {
        // Each call removes the oldest recorded start, so two checks in a row look at two
        // different launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, new Gson().fromJson(intent.getStringExtra("GM"), GameModel.class).getgName());
        assertEquals(type, intent.getStringExtra("TP"));
    }

    /** Serves the node "Games" at firebase_database_url, as Firebase's REST form reads it. */
    private void serve(String json) throws Exception {
        // The port comes from the same resource that FirebaseApp.initializeApp reads, so the app's
        // read reaches this server. The URL must name its port explicitly, since URI.getPort gives
        // -1 when it has none.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // This runs on the server's thread and blocks until the latch opens, which keeps the app's
        // read pending.
        server.createContext("/Games.json", exchange -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the reply is still sent.
                Thread.currentThread().interrupt();
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /**
     * The name goes unescaped into both the JSON and the link, so it must hold no quote
     * characters.
     */
    private static String game(String name) {
        return "{\"gName\":\"" + name + "\",\"gLink\":\"https://example.com/" + name + "\",\"gIcon\":\"\",\"gCat\":\"Multiplayer\"}";
    }

    @Test
    public void offlineListShowsTheThirteenBundledGamesInOrderWithTheirIcons() throws Exception {
        start();
        assertEquals(OFFLINE_GAMES, rows(R.id.rvVelnoBex));
        // Icons appear after the rows do; row 12 is the last, so the test waits on it before
        // checking all of them.
        waitFor(() -> ((ImageView) row(R.id.rvVelnoBex, 12).findViewById(R.id.ivGame)).getDrawable() != null);
        for (int i = 0; i < OFFLINE_GAMES.size(); i++) {
            assertNotNull(OFFLINE_GAMES.get(i), ((ImageView) row(R.id.rvVelnoBex, i).findViewById(R.id.ivGame)).getDrawable());
        }
    }

    @Test
    public void searchNarrowsTheOfflineListInAnyLetterCaseAndClearingRestoresIt() {
        start();
        // "bRiCk" keeps only "Brick Breaker", which shows that the match ignores letter case; the
        // empty search that follows brings back all 13 rows.
        search("bRiCk");
        assertEquals(Collections.singletonList("Brick Breaker / Single Player"), rows(R.id.rvVelnoBex));
        search("");
        assertEquals(OFFLINE_GAMES, rows(R.id.rvVelnoBex));
    }

    @Test
    public void searchForATextThatNoGameHoldsEmptiesTheList() {
        start();
        // No offline game contains "minecraft", so the list has no children at all.
        search("minecraft");
        assertEquals(Collections.emptyList(), rows(R.id.rvVelnoBex));
    }

    @Test
    public void tappingAnOfflineGameShowsTheReadyAdFirstOrOpensTheGameAtOnceWhenNoneIsReady() {
        start();
        // onCreate's loadInterstitial has already marked an ad ready.
        assertTrue(IronSource.isInterstitialReady());
        // The ready ad is shown first. showInterstitial calls onAdClosed before it returns, and by
        // then the game has started and a new ad has been requested.
        row(R.id.rvVelnoBex, 0).performClick();
        assertPlayGameStarted("2048", "offline");
        assertTrue(IronSource.isInterstitialReady()); // the next ad, requested when the shown one closed

        // With no listener, showInterstitial only clears the ready flag, so the next tap finds no
        // ad, opens Hextris at once and requests nothing.
        IronSource.setLevelPlayInterstitialListener(null);
        IronSource.showInterstitial("DefaultInterstitial"); // uses up the ready ad
        row(R.id.rvVelnoBex, 1).performClick();
        assertPlayGameStarted("Hextris", "offline");
        assertFalse(IronSource.isInterstitialReady());
    }

    @Test
    public void onlinePageListsTheNodesGamesInKeyOrderAndTheSearchBoxNarrowsThem() throws Exception {
        // Keys that are integers sort first by value, then the rest as strings: "2" (Ludo), "10"
        // (Chess), "-Nx" (Slither). Plain string order would have been "-Nx", "10", "2".
        serve("{\"-Nx\":" + game("Slither") + ",\"10\":" + game("Chess") + ",\"2\":" + game("Ludo") + "}");
        start();
        ProgressBar progressBar = activity.findViewById(R.id.pbMain);
        // The read is still held by the latch, so the progress bar shows.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        reply.countDown();
        waitFor(() -> progressBar.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Ludo / Multiplayer", "Chess / Multiplayer", "Slither / Multiplayer"), rows(R.id.rvOnlineGames));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // With page 1 current, "cHe" goes only to the online list and leaves Chess; the offline
        // list keeps all 13 rows.
        search("cHe");
        assertEquals(Collections.singletonList("Chess / Multiplayer"), rows(R.id.rvOnlineGames));
        assertEquals(OFFLINE_GAMES, rows(R.id.rvVelnoBex));
    }

    @Test
    public void onlinePageShowsTheErrorWhenTheReplyIsNotJsonOrTheServerIsDown() throws Exception {
        // Opened first, so every read is answered at once.
        reply.countDown();
        serve("<html>Not here</html>");
        // Pass one gets HTML, which the strict JSON reader rejects. The server is stopped at the
        // end of that pass, so pass two's connection is refused. Both passes must end in the error
        // toast with an empty list.
        for (int read = 0; read < 2; read++) {
            start();
            View progressBar = activity.findViewById(R.id.pbMain);
            waitFor(() -> progressBar.getVisibility() == View.GONE);
            assertEquals(View.GONE, progressBar.getVisibility());
            // The actual toast text is passed as the failure message so that a mismatch shows it.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("ErrorDatabaseError"));
            assertEquals(Collections.emptyList(), rows(R.id.rvOnlineGames));
            server.stop(0);
        }
    }

    @Test
    public void anErrorThatComesAfterTheMainScreenIsRecreatedReachesOnlyTheNewOnlinePage() throws Exception {
        serve("<html>Not here</html>");
        // recreate destroys the first activity and builds a second one, and both online pages
        // start a read that waits on the latch.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        reply.countDown();
        View progressBar = activity.findViewById(R.id.pbMain);
        waitFor(() -> progressBar.getVisibility() == View.GONE);
        Thread.sleep(200); // the replaced page's read was answered first
        idle();
        // Both reads have been answered, yet only one error toast was shown.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void tappingAnOnlineGameOpensItInChromeOrInTheAppWhenChromeIsMissing() throws Exception {
        reply.countDown();
        // The null entry is the gap that a sparse array leaves; it is skipped, so one row remains.
        serve("[null," + game("Chess") + "]");
        start();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvOnlineGames)).getChildCount() == 1);

        // An online game is opened as ACTION_VIEW for com.android.chrome, with the game's link as
        // data.
        row(R.id.rvOnlineGames, 0).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("com.android.chrome", browser.getPackage());
        assertEquals("https://example.com/Chess", browser.getDataString());
        assertTrue(IronSource.isInterstitialReady()); // no ad was shown

        // From here on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, so the Chrome intent fails and the app falls back to the
        // toast and its own player.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(R.id.rvOnlineGames, 0).performClick();
        assertEquals("Please install chrome for Better experience", ShadowToast.getTextOfLatestToast());
        assertPlayGameStarted("Chess", "online");
    }
}
