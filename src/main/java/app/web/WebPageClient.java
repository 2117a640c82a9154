/*
 * Steers link navigation in the app's WebView and restyles the activity after each page loads.
 * Dial and mail links go to system apps and outside web links go to another app, while portal and
 * non-web links stay in the WebView. After each page, the status bar and pull-to-refresh are set
 * from its URL. A load error brings up a bundled offline page when no network is connected.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import digitalchhattisgarh.com.MainActivity;
import digitalchhattisgarh.com.R;

import androidx.core.content.ContextCompat;

/*
Classe WebPageClient estende WebViewClient
*/

public final class WebPageClient extends WebViewClient {
    public final MainActivity activity;

    public WebPageClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Each branch that returns true stops the WebView from loading the link itself; a tel:
        // link only opens the dialer with the number filled in.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
            // If no mail app is installed, the link is dropped quietly.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        } else if (!(url.startsWith("http://") || url.startsWith("https://")) || url.contains("webportal.example")) {
            return false;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        // Change the status bar color based on the page URL. If the page contains a specific path, set a different status bar color with light status bar icons.
        if (url.contains("specific-page")) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.specific_page_color));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.default_color));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        if (url.equals("https://webportal.example/index.php") ||
            url.equals("https://webportal.example/") ||
            url.equals("http://webportal.example/") ||
            url.equals("https://www.webportal.example/") ||
            url.equals("https://webportal.example")) {
            activity.swipeRefreshLayout.setEnabled(false);
        } else {
            activity.swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // A missing service counts as not connected, the same as having no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
        }
        if (!connected) {
            // Errors while a network is connected leave the WebView's own error display in place.
            activity.webView.loadUrl("file:///android_asset/no_internet.html");
        }
    }
}
