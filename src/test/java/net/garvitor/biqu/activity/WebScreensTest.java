package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.garvitor.biqu.R;
import net.garvitor.biqu.fragment.TabDiscoverFragment;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebScreensTest.LoadingWebView.class)
public class WebScreensTest {

    /**
     * The host's WebView loads nothing; this one fetches a page of the stand-in (loopback) as a
     * device's would and tells the page's client it started and finished. Like a device's, it hands
     * out the main thread's handler.
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        static String lastPage;
        @RealObject
        WebView real;

        @Implementation
        protected Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }

        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (url.startsWith("http://127.0.0.1:")) {
                try (InputStream in = new URL(url).openStream()) {
                    lastPage = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                getWebViewClient().onPageStarted(real, url, null);
                getWebViewClient().onPageFinished(real, url);
            }
        }
    }

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // requests still waiting (retries) would answer into the next test
        net.garvitor.biqu.http.ApiClient.getInstance().cancelRequests();
        server.stop();
    }

    @Test
    public void webScreenShowsThePageTheServerServesUnderItsAddress() {
        String url = "http://127.0.0.1:" + server.getPort() + "/pages/agreement/";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra(WebActivity.URL_KEY, url)).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(LoadingWebView.lastPage.contains("<title>服务协议</title>"));
        // no title given: the page's address is the title
        assertEquals(url, web.titleText.getText().toString());

        // the container screen hosts the discover page under the title it is given, and its back closes it
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, new Intent()
                .putExtra(ContainerActivity.EXTRA_ACTIVITY_NAME, TabDiscoverFragment.class.getName())
                .putExtra(ContainerActivity.EXTRA_ACTIVITY_TITLE, "发现")).setup().get();
        assertEquals("发现", container.mTitleName.getText().toString());
        WebView page = container.findViewById(R.id.wv_flight_active);
        assertEquals("http://discovery.tripapp.example/", shadowOf(page).getLastLoadedUrl());
        container.findViewById(R.id.iv_payorder_back).performClick();
        assertTrue(container.isFinishing());
    }

    @Test
    public void discoverTabOpensItsPageAndGoesHomeFromALinkedOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("发现").getView();
        WebView page = tab.findViewById(R.id.wv_flight_active);
        View back = tab.findViewById(R.id.iv_nav_leftbtn);
        View home = tab.findViewById(R.id.iv_nav_rightbtn);
        assertEquals("http://discovery.tripapp.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, home.getVisibility());

        // a link on the page opens in place, with the back and home buttons
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://discovery.tripapp.example/deals"));
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        assertEquals("http://discovery.tripapp.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
    }
}
