/*
 * Builds four text items in a fixed order: name, then version, privacy and permission. Clicks on
 * the last three go to one listener, along with the URL stored for that item. setAppElements fills
 * in the texts and stores the URLs; until it is called, those URLs are null.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.R;

/** The app's six elements: name and developer, then version, privacy and permission items that open their urls. */
public class MimoTemplateSixElementsView extends LinearLayout implements View.OnClickListener {
    private final TextView nameView;
    private final TextView versionView;
    private final TextView privacyView;
    private final TextView permissionView;
    /**
     * The URL the version item opens.
     */
    private String introduction;
    private String privacy;
    private String permission;
    private OnItemClickListener onItemClickListener;

    public MimoTemplateSixElementsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Order matters: children 0 to 3 are name, version, privacy and permission, and the test
        // clicks children 1 to 3 by index.
        this.nameView = addItem(false);
        this.versionView = addItem(true);
        this.privacyView = addItem(true);
        this.permissionView = addItem(true);
        this.privacyView.setText(R.string.mimo_privacy);
        this.permissionView.setText(R.string.mimo_permission);
    }

    /**
     * Each item gets 16 px of right padding. Only clickable items get this view as their click
     * listener, so the name item never reaches onClick.
     */
    private TextView addItem(final boolean clickable) {
        final TextView item = new TextView(getContext());
        item.setPadding(0, 0, 16, 0);
        if (clickable) {
            item.setOnClickListener(this);
        }
        addView(item);
        return item;
    }

    /** The version item opens the introduction; showName shows the name and developer, which some templates show elsewhere. */
    public void setAppElements(final String name, final String developer, final String version, final String privacy,
                               final String permission, final String introduction, final boolean showName) {
        this.nameView.setText(name + " | " + developer);
        // GONE, so the name takes no space in the row.
        this.nameView.setVisibility(showName ? VISIBLE : GONE);
        this.versionView.setText(version);
        this.introduction = introduction;
        this.privacy = privacy;
        this.permission = permission;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(final View view) {
        // Clicks are dropped while no listener is set.
        if (this.onItemClickListener == null) {
            return;
        }
        if (view == this.versionView) {
            this.onItemClickListener.onAppVersionClick(view, this.introduction);
        } else if (view == this.privacyView) {
            this.onItemClickListener.onAppPrivacyClick(view, this.privacy);
        } else {
            this.onItemClickListener.onAppPermissionClick(view, this.permission);
        }
    }

    public interface OnItemClickListener {
        void onAppVersionClick(View view, String url);

        void onAppPrivacyClick(View view, String url);

        void onAppPermissionClick(View view, String url);
    }
}
