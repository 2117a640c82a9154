/*
 * Hands the web page's file-picker requests to the hosting activity. The page's callback is stored
 * on the activity, and the system chooser built from the page's parameters is launched with
 * request code 1.
 */
package app.web;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import digitalchhattisgarh.com.MainActivity;

/*
Classe FileChooserChromeClient estende WebChromeClient
*/

public final class FileChooserChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public FileChooserChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallback = valueCallback;
        activity.startActivityForResult(fileChooserParams.createIntent(), 1);
        // Returning true tells the WebView that the stored callback will be answered later.
        return true;
    }
}
