/*
 * A privacy web fragment that builds a shop-specific url, sets its title and hides the back
 * button.
 */
package com.torlanix.web;

import android.os.Bundle;

import c6.WebUrlProvider;

import appstate.AppState;

import t1.AnalyticsStrings;
import t1.WebNavigationHelper;

public class PrivacyFragment extends WebViewWithControlsFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        int shopId = AppState.instance.getShopId();
        // For shop id 12 the url ends in /MyAccount/AppPrivacy?shopId=12.
        this.url = "https://" + WebUrlProvider.shop.getDomain() + "/MyAccount/AppPrivacy?shopId=" + shopId;

        super.onCreate(savedInstanceState);

        this.setActionBarTitle(this.getString(AnalyticsStrings.actionbar_title_privacy));
        if (this.getActivity() instanceof WebViewContentActivity) {
            ((WebViewContentActivity) this.getActivity()).prepareActionBar();
        }
        // Hidden unconditionally, unlike MemberRightFragment, which checks an argument flag first.
        WebNavigationHelper.helper.setBackButtonVisible(this.getActivity(), false);
    }
}
