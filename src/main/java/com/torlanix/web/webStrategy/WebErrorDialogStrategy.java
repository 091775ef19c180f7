/*
 * Turns a url carrying an errMsg parameter into an error dialog whose OK button restarts
 * MainActivity on top of a cleared stack.
 */
package com.torlanix.web.webStrategy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torlanix.MainActivity;
import com.torlanix.base.views.dialog.ErrorDialogFragment;
import com.torlanix.web.WebViewUrlHandler;

import java.net.URLDecoder;

import t1.AnalyticsStrings;

public class WebErrorDialogStrategy implements WebViewUrlHandler {

    @Override
    public void handle(final FragmentActivity activity, final Fragment fragment, final WebView webView, @NonNull final String url) throws Exception {
        // lastIndexOf finds the last errMsg= and the key's length is added to skip it; everything
        // after it, to the end of the url, becomes the message.
        int indexErrMsg = url.lastIndexOf("errMsg=") + "errMsg=".length();
        // For ...errMsg=Card%20expired the message is Card expired; a malformed % escape makes
        // URLDecoder throw IllegalArgumentException.
        String errorMessage = URLDecoder.decode(url.substring(indexErrMsg), "UTF-8");

        String title = activity.getString(AnalyticsStrings.attention);

        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        };

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String tag = "com.torlanix.dialog.errorDialog";
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        dialogFragment.onOkListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", errorMessage);
        dialogFragment.setArguments(bundle);
        // The fixed tag names this dialog in the fragment manager; the bundle supplies title and
        // message under the keys title and message.
        dialogFragment.show(fragmentManager, tag);
    }

}
