/*
 * Robolectric tests that drive InterstitialAdView end to end. Each test builds a real activity,
 * passes in a BaseAdInfo made from JSON, and lets the template lay out. It then taps views by
 * dispatching down and up events to the ad container, and checks the listener calls, tracked
 * events, started intents, downloads and player state. Callbacks are logged as short strings, and
 * tracked events are read from AdEventTracker.TRACKED. The main looper is advanced by hand, so
 * delays such as the close-button delay run in simulated time.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.AdEventTracker;
import com.miui.zeus.mimo.sdk.BackgroundTransformation;
import com.miui.zeus.mimo.sdk.BitmapCache;
import com.miui.zeus.mimo.sdk.DiagnosisInfo;
import com.miui.zeus.mimo.sdk.EventExtras;
import com.miui.zeus.mimo.sdk.InterstitialInteractionListener;
import com.miui.zeus.mimo.sdk.InterstitialTemplateView;
import com.miui.zeus.mimo.sdk.R;
import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.common.ClickMeasureHelper;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Listener callbacks in arrival order, such as "created", "click", "closed". Tests compare
     * whole lists, so order and duplicates count.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Shadows of every MediaPlayer created, in creation order, so players.get(0) is the test's
     * first video player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private String imagePath;
    private Activity activity;
    private InterstitialAdView adView;
    private InterstitialTemplateView template;

    private final InterstitialInteractionListener listener = new InterstitialInteractionListener() {
        public void onAdClick() { calls.add("click"); }
        public void onAdClosed() { calls.add("closed"); }
        public void onAdError(final MimoAdError error, final DiagnosisInfo info) { calls.add("error " + error.errorCode); }
        public void onVideoStart() { calls.add("start"); }
        public void onVideoPause() { calls.add("pause"); }
        public void onVideoResume() { calls.add("resume"); }
        public void onVideoEnd() { calls.add("end"); }
    };

    @Before
    public void setUp() throws Exception {
        // TRACKED is static and would otherwise keep events from earlier tests.
        AdEventTracker.TRACKED.clear();
        RuntimeEnvironment.setQualifiers("w360dp-h760dp-port");
        final File image = folder.newFile("ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 64 x 32 PNG, so the image view gets a drawable decoded from disk.
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        this.imagePath = image.getPath();
        // Registers /ad.mp4 as a 5000 ms media file with a 100 ms preparation delay, so the shadow
        // player can prepare it and play it to the end.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("/ad.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * A full image ad for the given template id, with every display field, the six elements and a
     * three-second close delay; tests add or override fields with put.
     */
    private JSONObject ad(final String templateType) throws Exception {
        return new JSONObject().put("templateType", templateType).put("imgLocalPath", imagePath).put("iconLocalPath", imagePath)
                .put("summary", "A summary").put("templateAppName", "Brand").put("adMark", "Ad").put("appRatingScore", 4.5)
                .put("appCommentNum", "120").put("totalDownloadNum", "3M").put("apkSize", "20MB").put("appTags", new org.json.JSONArray("[\"game\",\"puzzle\"]"))
                .put("useAppElements", true).put("appName", "App").put("appDeveloper", "Dev").put("appVersion", "1.2")
                .put("appIntroduction", "https://intro").put("appPrivacy", "https://privacy").put("appPermission", "https://permission")
                .put("landingPageUrl", "https://landing").put("closeButtonDelay", 3).put("packageName", "com.example.app");
    }

    private JSONObject videoAd() throws Exception {
        return ad("1_v").put("videoLocalPath", "/ad.mp4");
    }

    private void show(final JSONObject json) {
        show(json, false);
    }

    /**
     * Creates a new activity and ad view on each call, so a test may show several ads. The create
     * listener logs "created" and sets the template's root view as content, which gives it a
     * window to lay out in.
     */
    private void show(final JSONObject json, final boolean mute) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new InterstitialAdView(activity);
        adView.setMute(mute);
        adView.setOnInteractionEventListener(listener);
        adView.setBitmapId("backdrop");
        adView.setInterstitialViewCreateListener(view -> {
            calls.add("created");
            activity.setContentView(view.getRootView());
        });
        adView.setAdInfo(activity, new BaseAdInfo(json));
        // Null when no template view was made, as for an unknown template id.
        template = InterstitialAdView.access$getTemplateView(adView);
        // Waits for layout when a view was created; when creation failed, it returns at once.
        await(() -> !calls.contains("created") || template.getTemplateRootView().isShown() && template.getImageVideoContainer().getWidth() > 0);
    }

    private void await(final BooleanSupplier done) {
        // Runs at most 300 rounds of idling the looper with a 10 ms real sleep, about three
        // seconds in all, then asserts the condition so that a stuck wait fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private void idleFor(final long ms) {
        // Advances the looper clock in 100 ms steps, rounding up, so timers due in between fire in
        // order; 3000 runs 30 steps.
        for (long step = 0; step < ms; step += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A real tap: down and up at the view's centre, dispatched to the ad container as the window would. */
    private void tap(final View view) {
        touch(MotionEvent.ACTION_DOWN, view);
        touch(MotionEvent.ACTION_UP, view);
        // Runs the click that the up event posts.
        shadowOf(getMainLooper()).idle();
    }

    private void touch(final int action, final View view) {
        // Uses the view's centre in container coordinates, the same frame that
        // EventRecordRelativeLayout records and ClickMeasureHelper measures in.
        final Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        template.getAdContainer().offsetDescendantRectToMyCoords(view, rect);
        template.getAdContainer().dispatchTouchEvent(MotionEvent.obtain(0, 50, action, rect.centerX(), rect.centerY(), 0));
    }

    private Object[] lastTracked() {
        // Each entry is an array: index 0 holds the AdEvent, index 2 is non-null for clicks, and
        // index 3 holds the EventExtras.
        return AdEventTracker.TRACKED.get(AdEventTracker.TRACKED.size() - 1);
    }

    private EventExtras lastExtras() {
        return (EventExtras) lastTracked()[3];
    }

    private String startedUrl() {
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }
    @Test
    public void showsImageAdInPortraitAndLandscape() throws Exception {
        // A cached bitmap 80 px wide under the backdrop id; the blurred background is expected to
        // be 80 / SCALE px wide.
        BitmapCache.getInstance().putBitmap("backdrop", Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        for (final String orientation : new String[]{"port", "land"}) {
            RuntimeEnvironment.setQualifiers(orientation.equals("port") ? "w360dp-h760dp-port" : "w760dp-h360dp-land");
            show(ad(orientation.equals("port") ? "1_v" : "8_h"));
            assertTrue(calls.remove("created"));
            assertNotNull(template.getImageView().getDrawable());
            assertEquals("A summary", template.getSummaryView().getText().toString());
            assertEquals("Brand", template.getBrandView().getText().toString());
            assertEquals("Ad", template.getDspView().getText().toString());
            assertEquals(orientation.equals("port") ? "4.5 (120 reviews)" : "4.5", template.getScoreView().getText().toString());
            assertEquals("game | puzzle", template.getMarkView().getText().toString());
            assertEquals("3M downloads | 20MB", template.getAppInfoView().getText().toString());
            assertEquals("Open", template.getDownloadView().getText().toString());
            assertEquals(View.GONE, template.getCloseBtnView().getVisibility());
            idleFor(3000);
            assertEquals(View.VISIBLE, template.getCloseBtnView().getVisibility());
            await(() -> template.getVideoBackgroundView().getDrawable() instanceof BitmapDrawable);
            assertEquals(80 / BackgroundTransformation.SCALE, ((BitmapDrawable) template.getVideoBackgroundView().getDrawable()).getBitmap().getWidth());
            // Resets Glide between the two shows so that the second load starts fresh.
            Glide.tearDown();
        }
        // Each round removes its own "created", so any other callback, such as an error, would be
        // left in the list.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void reportsErrorForEmptyImagePathOrUnknownTemplate() throws Exception {
        show(ad("1_v").put("imgLocalPath", ""));
        assertEquals(List.of("error 3001"), calls);
        calls.clear();
        // "no-such-template" falls back to TEMPLATE_1_VERTICAL, whose id differs, so no template
        // view is made.
        show(ad("no-such-template"));
        assertNull(template);
        assertEquals(List.of("error 3001"), calls);
        calls.clear();
        final InterstitialAdView withoutCreateListener = new InterstitialAdView(activity);
        withoutCreateListener.setOnInteractionEventListener(listener);
        withoutCreateListener.setAdInfo(activity, new BaseAdInfo(ad("1_v")));
        assertTrue(calls.isEmpty());
    }
    @Test
    public void imageTapTracksClickClosesAndOpensLandingPage() throws Exception {
        show(ad("1_v"));
        idleFor(3000);
        tap(template.getImageView());
        assertEquals(AdEvent.CLICK, lastTracked()[0]);
        assertNotNull(lastTracked()[2]);
        assertEquals(ClickAreaType.TYPE_PICTURE, lastExtras().clickAreaType);
        assertTrue(lastExtras().measureResult.hitClickView);
        assertTrue(lastExtras().measureResult.closeDistance > 0);
        assertEquals(List.of("created", "click", "closed"), calls);
        assertEquals("https://landing", startedUrl());
    }

    @Test
    public void downloadButtonDownloadsTheApp() throws Exception {
        show(ad("1_v").put("downloadUrl", "https://apk"));
        final List<String> downloads = new ArrayList<>();
        adView.setDownloadListener(new BaseMimoDownloadListener() {
            public void onDownloadStarted() { downloads.add("started"); }
            public void onDownloadFinished() { downloads.add("finished"); }
        });
        tap(template.getDownloadView());
        assertEquals(ClickAreaType.TYPE_BUTTON, lastExtras().clickAreaType);
        assertEquals(List.of("created", "click"), calls);
        final DownloadManager manager = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
        final Cursor download = manager.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals("https://apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertTrue(InterstitialAdView.access$getActionHandler(adView).isDownloading());
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID))));
        shadowOf(getMainLooper()).idle();
        assertFalse(InterstitialAdView.access$getActionHandler(adView).isDownloading());
        assertEquals(List.of("started", "finished"), downloads);
    }

    @Test
    public void closeButtonTracksCloseAndCloses() throws Exception {
        show(ad("1_v"));
        idleFor(3000);
        tap(template.getCloseBtnView());
        assertEquals(AdEvent.CLOSE, lastTracked()[0]);
        assertNull(lastExtras().stage);
        assertEquals(0, lastExtras().measureResult.closeDistance);
        assertEquals(List.of("created", "closed"), calls);
    }

    @Test
    public void sixElementsOpenTheirUrls() throws Exception {
        show(ad("1_v"));
        final String[] urls = {"https://intro", "https://privacy", "https://permission"};
        for (int i = 0; i < urls.length; i++) {
            template.getSixElementsView().getChildAt(i + 1).performClick();
            assertEquals(urls[i], startedUrl());
        }
    }

    @Test
    public void promotionShowsAndDispatchesClickElseIconsFlip() throws Exception {
        show(ad("1_v"));
        assertTrue(template.getAppIconView().isFlipping());
        show(ad("1_v").put("promotionText", "50% off"));
        assertFalse(template.getAppIconView().isFlipping());
        final ViewGroup buttons = (ViewGroup) template.getDownloadView().getParent();
        assertSame(template.getDownloadView(), buttons.getChildAt(buttons.getChildCount() - 1));
        final TextView promotion = template.getAdContainer().findViewById(R.id.mimo_promotion);
        assertEquals("50% off", promotion.getText().toString());
        tap(promotion);
        assertEquals(AdEvent.CLICK, lastTracked()[0]);
        assertTrue(calls.contains("click"));
    }

    @Test
    public void disabledAreaIgnoresTapsAdMarkCountsAsCpmButtonAndStrictMeasureWantsTheDownPointToo() throws Exception {
        show(ad("1_v").put("clickAreas", new JSONObject().put("TYPE_PICTURE", "CLICK_DISABLE")));
        tap(template.getImageView());
        assertTrue(AdEventTracker.TRACKED.isEmpty());
        tap(template.getDspView());
        assertEquals(ClickAreaType.TYPE_CPM_BUTTON, lastExtras().clickAreaType);
        touch(MotionEvent.ACTION_DOWN, template.getSummaryView());
        touch(MotionEvent.ACTION_UP, template.getImageView());
        final ClickMeasureHelper.Builder builder = new ClickMeasureHelper.Builder().setAdContainer(template.getAdContainer()).setClickView(template.getImageView())
                .setViewEventInfo(template.getAdContainer().getViewEventInfo());
        assertTrue(builder.build().getMeasureResult().hitClickView);
        assertFalse(builder.setStrictMode(true).build().getMeasureResult().hitClickView);
        // No close view was set on this builder, so the distance is unknown.
        assertEquals(-1, builder.build().getMeasureResult().closeDistance);
    }
    @Test
    public void playsVideoAdFullScreenAndDestroys() throws Exception {
        show(videoAd());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Past the 100 ms preparation delay, so playback has started.
        idleFor(100);
        adView.pause();
        adView.resume();
        idleFor(5000);
        assertEquals(List.of("created", "start", "pause", "resume", "end"), calls);
        adView.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertNull(InterstitialAdView.access$getActionHandler(adView));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void muteSilencesThePlayerAndTheVolumeButtonToggles() throws Exception {
        show(videoAd(), true);
        idleFor(100);
        assertEquals(0f, players.get(0).getLeftVolume(), 0f);
        tap(template.getVolumeBtnView());
        assertEquals(1f, players.get(0).getLeftVolume(), 0f);
        adView.setMute(true);
        assertEquals(0f, players.get(0).getLeftVolume(), 0f);
    }

    @Test
    public void videoTapsDownloadButtonSixElementsAndCloseReachTheApp() throws Exception {
        show(videoAd());
        idleFor(3000);
        tap(template.getVideoView());
        assertEquals(ClickAreaType.TYPE_VIDEO, lastExtras().clickAreaType);
        tap(template.getDownloadView());
        assertEquals(ClickAreaType.TYPE_BUTTON, lastExtras().clickAreaType);
        template.getSixElementsView().getChildAt(2).performClick();
        assertEquals("https://privacy", startedUrl());
        tap(template.getCloseBtnView());
        assertEquals(AdEvent.CLOSE, lastTracked()[0]);
        assertEquals(List.of("created", "start", "click", "click", "closed"), calls);
    }

    @Test
    public void skipCountDownImageCountsDownThenShowsClose() throws Exception {
        show(ad("1_v").put("style", "skipCountDown"));
        final View skip = template.getSkipCountDownView().getSkipView();
        assertSame(skip, InterstitialAdView.getCloseViewOf(adView));
        idleFor(1000);
        // With one second of three gone, the count view (child 0) shows 2.
        assertEquals("2", ((TextView) template.getSkipCountDownView().getChildAt(0)).getText().toString());
        tap(template.getImageView());
        assertEquals("", lastExtras().stage);
        idleFor(2000);
        assertSame(template.getCloseBtnView(), InterstitialAdView.getCloseViewOf(adView));
        tap(template.getCloseBtnView());
        assertEquals(AdEvent.CLOSE, lastTracked()[0]);
        assertEquals("", lastExtras().stage);
        assertEquals(List.of("created", "click", "closed"), calls);
    }

    @Test
    public void skipTapShowsConfirmPopupThatQuitsOrConfirms() throws Exception {
        show(videoAd().put("style", "skipCountDown").put("showFullVideoTips", true));
        idleFor(100);
        final View skip = template.getSkipCountDownView().getSkipView();
        tap(skip);
        assertEquals(AdEvent.CONFIRM_POPUP_WINDOW_VIEW, lastTracked()[0]);
        assertEquals(View.GONE, template.getBottomContentView().getVisibility());
        adView.resume();
        idleFor(100);
        assertEquals(List.of("created", "start", "pause", "resume", "pause"), calls);
        template.getVideoTipsView().getQuitView().performClick();
        assertEquals(AdEvent.CONFIRM_POPUP_WINDOW_QUIT, lastTracked()[0]);
        assertEquals(View.VISIBLE, template.getBottomContentView().getVisibility());
        assertTrue(template.getVideoView().isPlaying());
        tap(skip);
        template.getVideoTipsView().getConfirmView().performClick();
        assertEquals(AdEvent.CLICK, lastTracked()[0]);
        assertEquals("https://landing", startedUrl());
    }

    @Test
    public void popupConfirmWithAutoDownloadDownloadsOnlyWhenTheAppIsMissingAndOtherSkipSettingsTakeTheirBranches() throws Exception {
        final JSONObject areas = new JSONObject().put("TYPE_TIPS_CONFIRM", "CLICK_AUTO_DOWNLOAD");
        show(videoAd().put("style", "skipCountDown").put("showFullVideoTips", true).put("downloadUrl", "https://apk").put("clickAreas", areas));
        final PackageInfo app = new PackageInfo();
        app.packageName = "com.example.app";
        // Installs the ad's package so that the auto download is refused.
        shadowOf(activity.getPackageManager()).installPackage(app);
        tap(template.getSkipCountDownView().getSkipView());
        template.getVideoTipsView().getConfirmView().performClick();
        assertEquals(AdEvent.CONFIRM_POPUP_WINDOW_VIEW, lastTracked()[0]);
        shadowOf(activity.getPackageManager()).deletePackage(app.packageName);
        tap(template.getSkipCountDownView().getSkipView());
        template.getVideoTipsView().getConfirmView().performClick();
        assertEquals(AdEvent.CLICK, lastTracked()[0]);
        assertTrue(InterstitialAdView.access$getActionHandler(adView).isDownloading());
        final int tracked = AdEventTracker.TRACKED.size();
        tap(template.getSkipCountDownView().getSkipView());
        assertEquals(tracked, AdEventTracker.TRACKED.size());
        show(videoAd().put("style", "skipCountDown").put("clickAreas", new JSONObject().put("TYPE_SKIP", "CLICK_DISABLE")));
        tap(template.getSkipCountDownView().getSkipView());
        assertEquals(tracked, AdEventTracker.TRACKED.size());
        show(videoAd().put("style", "skipCountDown"));
        tap(template.getSkipCountDownView().getSkipView());
        assertEquals(ClickAreaType.TYPE_SKIP, lastExtras().clickAreaType);
    }
}
