package com.miui.zeus.mimo.sdk.ad.interstitial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.AdEventTracker;
import com.miui.zeus.mimo.sdk.BackgroundTransformation;
import com.miui.zeus.mimo.sdk.BitmapCache;
import com.miui.zeus.mimo.sdk.DiagnosisInfo;
import com.miui.zeus.mimo.sdk.EventExtras;
import com.miui.zeus.mimo.sdk.InterstitialInteractionListener;
import com.miui.zeus.mimo.sdk.InterstitialTemplateView;
import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;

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
    private final List<String> calls = new ArrayList<>();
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
        AdEventTracker.TRACKED.clear();
        final File image = folder.newFile("ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        this.imagePath = image.getPath();
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("/ad.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new InterstitialAdView(activity);
        adView.setOnInteractionEventListener(listener);
        adView.setBitmapId("backdrop");
        adView.setInterstitialViewCreateListener(view -> {
            calls.add("created");
            activity.setContentView(view.getRootView());
        });
        adView.setAdInfo(activity, new BaseAdInfo(json));
        template = InterstitialAdView.access$getTemplateView(adView);
        await(() -> !calls.contains("created") || template.getTemplateRootView().isShown());
    }

    private void await(final BooleanSupplier done) {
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
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A real tap: down and up at the view's centre, dispatched to the ad container as the window would. */
    private void tap(final View view) {
        final ViewGroup container = template.getAdContainer();
        final Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        container.offsetDescendantRectToMyCoords(view, rect);
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        shadowOf(getMainLooper()).idle();
    }

    private Object[] lastTracked() {
        return AdEventTracker.TRACKED.get(AdEventTracker.TRACKED.size() - 1);
    }

    private String startedUrl() {
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }
    @Test
    public void showsImageAdInPortraitAndLandscape() throws Exception {
        BitmapCache.getInstance().putBitmap("backdrop", Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
        for (final String orientation : new String[]{"port", "land"}) {
            RuntimeEnvironment.setQualifiers(orientation);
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
            Glide.tearDown();
        }
        assertTrue(calls.isEmpty());
    }

    @Test
    public void reportsErrorForEmptyImagePathOrUnknownTemplate() throws Exception {
        show(ad("1_v").put("imgLocalPath", ""));
        assertFalse(calls.contains("created"));
        assertEquals("error 3001", calls.get(0));
        calls.clear();
        show(ad("no-such-template"));
        assertNull(template);
        assertEquals("error 3001", calls.get(0));
    }
}
