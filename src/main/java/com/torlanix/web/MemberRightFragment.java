/*
 * A web fragment for member-right HTML: onCreate sets the title and adds a viewport tag, and
 * onActivityCreated, which runs later, applies the title and may adjust the action bar.
 */
package com.torlanix.web;

import android.os.Bundle;

import t1.AnalyticsStrings;
import t1.WebNavigationHelper;

public class MemberRightFragment extends WebViewWithControlsFragment {

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitle(this.title);

        if (this.getArguments() != null) {
            // getBoolean yields false when the key is absent, so the action bar is left alone
            // unless the caller passes true.
            if (this.getArguments().getBoolean("com.torlanix.extra.is.need.show.back")) {
                if (this.getActivity() instanceof WebViewContentActivity) {
                    ((WebViewContentActivity) this.getActivity()).prepareActionBar();
                }

                WebNavigationHelper.helper.setBackButtonVisible(this.getActivity(), false);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = this.getString(AnalyticsStrings.member_right_announcement);
        // Prepended so the tag comes before the content, fixing width to the device and disabling
        // user zoom.
        this.html = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1,user-scalable=no,maximum-scale=1.0\">\n" + this.html;
    }
}
