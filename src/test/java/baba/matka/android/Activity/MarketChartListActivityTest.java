/*
 * Opens the market chart screen for market "2" and checks its title, its hidden wallet and the
 * chart address built from `server.baseUrl()` and the market id. Robolectric loads no pages, so
 * the run then calls the WebView client's start and finish events itself. It checks that the
 * loading dialog shows on a start and closes on a finish. It also checks that when a redirect
 * starts a second load before the first finishes, a single finish leaves no dialog showing.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class MarketChartListActivityTest extends StandInTestBase {

    @Test
    public void webChartLoadsTheMarketsPage() {
        MarketChartListActivity activity = launch(MarketChartListActivity.class, new Intent().putExtra("MarketId", "2"));
        assertEquals("Market Chart", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.wallet).getVisibility());

        WebView web = activity.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "chart.php?market_id=2", url);
        // Robolectric's WebView fetches nothing: the run plays its part, telling the client
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Each onPageStarted is expected to open a dialog, which ShadowDialog.getLatestDialog then
        // returns.
        client.onPageStarted(web, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(web, url);
        assertFalse(loading.isShowing());

        // a redirect starts a second load before the first one finishes
        client.onPageStarted(web, url, null);
        Dialog first = ShadowDialog.getLatestDialog();
        client.onPageStarted(web, url + "&week=1", null);
        client.onPageFinished(web, url + "&week=1");
        // One finish after two starts must close both the dialog from the earlier start and the
        // latest one, so the first load's dialog cannot stay on screen.
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
