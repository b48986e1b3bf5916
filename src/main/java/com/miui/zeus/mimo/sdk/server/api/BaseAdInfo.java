/*
 * Wraps the server's JSON object and reads each field on every call, so later edits to the JSON
 * are seen. The exception is appTags, which are copied into a list once, in the constructor. The
 * ad kinds are derived: a video ad has a local video path, and an app-download ad has a download
 * URL. The launch activity and the button-download flag are plain state set by callers and are not
 * read from the JSON.
 */
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One ad as the ad server sends it (see the README for its JSON fields). */
public class BaseAdInfo {
    private final JSONObject json;
    private final List<String> appTags = new ArrayList<>();
    private Activity launchActivity;
    private boolean buttonDownload;

    /**
     * json must be non-null. A missing appTags array leaves the tag list empty, and entries that
     * are not strings are kept in their string form.
     */
    public BaseAdInfo(final JSONObject json) {
        this.json = json;
        final JSONArray tags = json.optJSONArray("appTags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            this.appTags.add(tags.optString(i));
        }
    }

    private String text(final String name) {
        // Absent keys read as the empty string, which the kind checks and the views treat as not
        // given.
        return this.json.optString(name, "");
    }

    public boolean isVideoAd() {
        return !TextUtils.isEmpty(getVideoLocalPath());
    }

    public boolean isVerticalAd() {
        return this.json.optBoolean("vertical");
    }

    public boolean isAppDownloadAd() {
        return !TextUtils.isEmpty(getDownloadUrl());
    }

    public boolean isShowFullVideoTips() {
        return this.json.optBoolean("showFullVideoTips");
    }

    public boolean isUseAppElements() {
        return this.json.optBoolean("useAppElements");
    }

    public String getTemplateType() {
        return text("templateType");
    }

    public String getStyle() {
        return text("style");
    }

    public String getImgLocalPath() {
        return text("imgLocalPath");
    }

    public String getIconLocalPath() {
        return text("iconLocalPath");
    }

    public String getVideoLocalPath() {
        return text("videoLocalPath");
    }

    public String getLandingPageUrl() {
        return text("landingPageUrl");
    }

    public String getDownloadUrl() {
        return text("downloadUrl");
    }

    public String getPackageName() {
        return text("packageName");
    }

    public String getButtonText() {
        return text("buttonText");
    }

    public String getPromotionText() {
        return text("promotionText");
    }

    /**
     * Returns the plain text as a CharSequence; no spans are added here.
     */
    public CharSequence getAdMarkSpannable() {
        return text("adMark");
    }

    public String getSummary() {
        return text("summary");
    }

    public String getTemplateAppName() {
        return text("templateAppName");
    }

    public String getTotalDownloadNum() {
        return text("totalDownloadNum");
    }

    public String getApkSize() {
        return text("apkSize");
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this ad's tags.
     */
    public List<String> getAppTags() {
        return this.appTags;
    }

    public float getAppRatingScore() {
        // A missing or non-numeric score reads as 0; a value of 4.5 in the JSON gives 4.5f.
        return (float) this.json.optDouble("appRatingScore", 0);
    }

    public String getAppCommentNum() {
        return text("appCommentNum");
    }

    public String getAppName() {
        return text("appName");
    }

    public String getAppDeveloper() {
        return text("appDeveloper");
    }

    public String getAppVersion() {
        return text("appVersion");
    }

    public String getAppPrivacy() {
        return text("appPrivacy");
    }

    public String getAppPermission() {
        return text("appPermission");
    }

    public String getAppIntroduction() {
        return text("appIntroduction");
    }

    public int getInterstitialAdCloseButtonDelay() {
        // A missing value reads as 0. With 3, the test sees the close button hidden for the first
        // 3000 ms.
        return this.json.optInt("closeButtonDelay");
    }

    /** The click setting of an area: "clickAreas" maps area names to ClickEventType names; an area not named is CLICK_NO_AUTO_DOWNLOAD. */
    public ClickEventType typeOf(final ClickAreaType areaType) {
        final JSONObject areas = this.json.optJSONObject("clickAreas");
        final String type = areas == null ? "" : areas.optString(areaType.name());
        // Names must match a constant exactly, case included, because valueOf throws
        // IllegalArgumentException otherwise. For example, {"TYPE_PICTURE":"CLICK_DISABLE"}
        // disables TYPE_PICTURE while TYPE_VIDEO stays CLICK_NO_AUTO_DOWNLOAD.
        return TextUtils.isEmpty(type) ? ClickEventType.CLICK_NO_AUTO_DOWNLOAD : ClickEventType.valueOf(type);
    }

    public void setLaunchActivity(final Activity launchActivity) {
        this.launchActivity = launchActivity;
    }

    /**
     * A flag set by the caller and kept only in memory; the JSON is not updated.
     */
    public void setButtonDownload(final boolean buttonDownload) {
        this.buttonDownload = buttonDownload;
    }

    public boolean isButtonDownload() {
        return this.buttonDownload;
    }
}
