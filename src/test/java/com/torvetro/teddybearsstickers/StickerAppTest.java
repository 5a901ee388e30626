/*
 * Robolectric tests that drive the sticker grid, sticker display, sharing, ad timing, back key and
 * recommended-apps download. JUnit builds a fresh MainActivity for each test through the field
 * initializers. open() and back() build their target activity from the intent MainActivity just
 * started. Download tests wait on AsyncTask's serial executor and then run the main looper. Ad
 * tests advance the looper clock and count StartAppAd log lines.
 */
package com.torvetro.teddybearsstickers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StickerAppTest {
    /**
     * Only create() runs here, so tests needing layout call start().resume().visible() themselves.
     */
    private final ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
    private final MainActivity main = start.get();
    private final GridView grid = (GridView) main.findViewById(R.id.gridView);

    private View cell(int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Samples pixel (32, 32) of the shown bitmap. The overload below samples the same spot of a
     * decoded resource, so equal values identify the sticker.
     */
    private static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(32, 32);
    }

    private int pixel(int sticker) {
        return BitmapFactory.decodeResource(main.getResources(), sticker).getPixel(32, 32);
    }

    /**
     * Requires that MainActivity's next started intent targets DisplayActivity, then builds
     * DisplayActivity from that intent so it sees the same extras.
     */
    private DisplayActivity open(int position) {
        cell(position).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DisplayActivity.class, started).create().get();
    }

    private RecommendedApps back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendedApps.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create and resume, so its download has started before
        // back() returns.
        return Robolectric.buildActivity(RecommendedApps.class, started).setup().get();
    }

    /** Waits for the download that RecommendedApps started, then delivers its result. */
    private static void downloaded() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this countDown runs
        // only after the earlier download task has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // onPostExecute is posted to the main looper, so idling it delivers the result before the
        // list is checked.
        shadowOf(getMainLooper()).idle();
    }

    /** Delivers the interstitial's error, then checks the StartApp ad waits one second for it. */
    private static void assertStartAppShownOneSecondLater() {
        // Runs the onError that InterstitialAd.loadAd posted to the main looper; the delay counts
        // from here.
        shadowOf(getMainLooper()).idle();
        // Nothing may be logged at 999 ms, and exactly one line at 1000 ms, which pins the delay
        // to one second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        // Cleared so a later call counts only its own screen's ad.
        ShadowLog.clear();
    }

    @Test
    public void gridShowsAllFiftyStickersAsSquaresLoadedByPicasso() throws Exception {
        start.start().resume().visible();
        assertEquals(50, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            // Polls up to 100 times, advancing the looper 50 ms and sleeping 10 ms real time, so
            // an asynchronous load can post its drawable.
            for (int wait = 0; wait < 100 && cell.getDrawable() == null; wait++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertEquals(cell.getWidth(), cell.getHeight());
            assertEquals(pixel(main.teddybears[i]), pixel(cell));
        }
    }

    @Test
    public void tappedCellOpensThatSticker() {
        assertEquals(pixel(R.drawable.love_stickers28), pixel((ImageView) open(0).findViewById(R.id.imageView)));
        assertEquals(pixel(R.drawable.teddy32), pixel((ImageView) open(49).findViewById(R.id.imageView)));
    }

    @Test
    public void shareSendsTheStickerThroughAChooser() {
        DisplayActivity display = open(49);
        display.findViewById(R.id.button2).performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("android.resource://com.torvetro.teddybearsstickers/" + R.drawable.teddy32),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedInterstitialBringsStartAppOneSecondLaterOnBothScreens() {
        // The first check covers the grid screen made in the fields, and the second covers the
        // DisplayActivity from open(0).
        assertStartAppShownOneSecondLater();
        open(0);
        assertStartAppShownOneSecondLater();
    }

    @Test
    public void backOnTheGridOpensRecommendedAppsAndFinishesTheGrid() {
        back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recommendedAppsListsTheDownloadedAppsAndOpensTheTappedLink() throws Exception {
        Uri url = Uri.parse(main.getString(R.string.recapps_url));
        byte[] served = Files.readAllBytes(Paths.get("stubs/recapps/apps.json"));
        // Binds loopback at the port and path taken from recapps_url, so the activity's download
        // reaches this server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, served.length);
            exchange.getResponseBody().write(served);
            exchange.close();
        });
        server.start();
        try {
            RecommendedApps apps = back();
            downloaded();
            ListView list = apps.getListView();
            // The served file lists three apps. Position 1 checks that file order is kept and that
            // the tap opens the link at that same index.
            assertEquals(3, list.getCount());
            assertEquals("Love Stickers", list.getItemAtPosition(1));
            shadowOf(list).performItemClick(1);
            Intent view = shadowOf(apps).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse("market://details?id=com.example.lovestickers"), view.getData());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void recommendedAppsStaysEmptyWithoutServer() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records any uncaught exception, including one on the download thread; the previous
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            RecommendedApps apps = back();
            // With nothing listening, openStream fails and doInBackground returns null, so
            // onResult never runs and the list stays empty.
            downloaded();
            assertEquals(0, apps.getListView().getCount());
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
