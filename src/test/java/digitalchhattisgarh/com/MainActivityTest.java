/*
 * Robolectric tests that start the real activity and drive its two web clients directly, checking
 * which links open other apps, how the status bar and pull-to-refresh follow the finished page,
 * when the offline page loads, and how a picked file reaches the page.
 */
package digitalchhattisgarh.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.web.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each test gets a fresh activity; setup() runs it through onCreate, so the WebView, its
     * clients and the first load already exist.
     */
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    WebView w = a.webView;
    WebViewClient c = shadowOf(w).getWebViewClient();

    /**
     * Asserts that the client takes over the URL and that an activity was started with that URL as
     * its data, then returns that intent's action so the caller can check which app kind was
     * asked.
     */
    String started(String url) {
        assertTrue(c.shouldOverrideUrlLoading(w, url));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(url, i.getDataString());
        return i.getAction();
    }

    /**
     * Compares the flags exactly, so any extra system UI flag left over from an earlier page makes
     * the check fail.
     */
    void statusBar(String url, int color, int flags) {
        c.onPageFinished(w, url);
        assertEquals(a.getColor(color), a.getWindow().getStatusBarColor());
        assertEquals(flags, a.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void startLoadsHomeWithBothClients() {
        assertEquals("https://webportal.example/", shadowOf(w).getLastLoadedUrl());
        assertTrue(c instanceof WebPageClient && shadowOf(w).getWebChromeClient() instanceof FileChooserChromeClient);
        assertSame(a.swipeRefreshLayout, w.getParent());
    }

    @Test
    public void phoneAndMailLinksOpenTheirApps() {
        assertEquals(Intent.ACTION_DIAL, started("tel:123"));
        assertEquals(Intent.ACTION_SENDTO, started("mailto:a@b.example"));
        // With this on, starting an intent that no installed activity handles throws, so the
        // following true shows the client still claims the mail link when nothing can open it.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(c.shouldOverrideUrlLoading(w, "mailto:a@b.example"));
    }

    @Test
    public void otherSitesLeavePortalAndOtherSchemesStay() {
        assertEquals(Intent.ACTION_VIEW, started("https://other.example/"));
        assertFalse(c.shouldOverrideUrlLoading(w, "https://webportal.example/a"));
        assertFalse(c.shouldOverrideUrlLoading(w, "intent://x"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void statusBarFollowsPage() {
        statusBar("https://x/specific-page", R.color.specific_page_color, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBar("https://x/", R.color.default_color, View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Test
    public void refreshIsOffOnHomeAndReloads() {
        SwipeRefreshLayout layout = a.swipeRefreshLayout;
        // The home URL without a trailing slash still counts as home and turns refresh off.
        c.onPageFinished(w, "https://webportal.example");
        assertFalse(layout.isEnabled());
        c.onPageFinished(w, "https://webportal.example/a");
        assertTrue(layout.isEnabled());
        layout.setRefreshing(true);
        // The listener is read from the layout's private field and fired directly, standing in for
        // a swipe; it must reload once and stop the spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        assertEquals(1, shadowOf(w).getReloadInvocations());
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void errorShowsOfflinePageOnlyWhileOffline() throws Exception {
        // Robolectric starts with a connected network, so this error leaves the start page as the
        // last load.
        c.onReceivedError(w, WebViewClient.ERROR_HOST_LOOKUP, "e", "x");
        assertEquals("https://webportal.example/", shadowOf(w).getLastLoadedUrl());
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        c.onReceivedError(w, WebViewClient.ERROR_HOST_LOOKUP, "e", "x");
        assertEquals("file:///android_asset/no_internet.html", shadowOf(w).getLastLoadedUrl());
        // Opening the asset throws if no_internet.html is absent from the app's assets.
        a.getAssets().open("no_internet.html").close();
    }

    @Test
    public void chosenFileReachesPageAndCancelGivesNull() {
        List<Uri[]> got = new ArrayList<>();
        Intent pick = new Intent();
        WebChromeClient.FileChooserParams p = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return pick; }
        };
        WebChromeClient chrome = shadowOf(w).getWebChromeClient();
        Uri file = Uri.parse("content://f/1");
        assertTrue(chrome.onShowFileChooser(w, got::add, p));
        // The result must carry the same intent the chooser started so it is matched to the
        // activity's request.
        shadowOf(a).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(file));
        // A second chooser is opened and then cancelled, giving the callback a second entry, which
        // must be null rather than an empty array.
        chrome.onShowFileChooser(w, got::add, p);
        shadowOf(a).receiveResult(pick, MainActivity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{file}, got.get(0));
        assertNull(got.get(1));
    }
}
