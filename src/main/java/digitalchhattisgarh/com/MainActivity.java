/*
 * Shows the web portal in a full-screen WebView wrapped in a pull-to-refresh layout, with a page
 * client and a file-chooser client that both receive this activity. The public fields are there
 * for those clients to reach, and a file picked in another app comes back through onActivityResult
 * to the waiting page callback.
 */
package digitalchhattisgarh.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.web.FileChooserChromeClient;
import app.web.WebPageClient;

/*
Classe MainActivity estende Activity
*/

public class MainActivity extends Activity {
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pending page callback for a file chooser, and null when no chooser is waiting.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView = new WebView(this);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        swipeRefreshLayout.addView(webView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            webView.reload();
            swipeRefreshLayout.setRefreshing(false);
        });
        setContentView(swipeRefreshLayout);
        webView.loadUrl("https://webportal.example/");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; a cancelled pick or missing data gives the page null.
        // Clearing the callback afterwards keeps a later result from reaching a finished chooser.
        if (requestCode == 1 && filePathCallback != null) {
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
    }
}
