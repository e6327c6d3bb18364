/*
 * Tab that shows a discovery web page in a BQWebView and drives two nav images from the web state.
 * The root view is inflated once and reused across onCreateView calls, so the WebView keeps its
 * page; the home URL loads only when no page is loaded. Through WebViewListener, URL overrides and
 * onResume show both nav images away from home and hide them on it. reloadHome sets reloadPending
 * so the next onPageFinished clears history, making home the new start of back navigation.
 */
package net.garvitor.biqu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.callback.WebViewListener;
import net.garvitor.biqu.views.view.BQWebView;

public class TabDiscoverFragment extends BaseFragment implements
   WebViewListener {
   @InjectView(R.id.wv_flight_active)
   BQWebView mWebView;
   @InjectView(R.id.iv_nav_rightbtn)
   ImageView rightView;
   @InjectView(R.id.iv_nav_leftbtn)
   ImageView leftView;

   private View rootView;
   /**
    * True from reloadHome until the next onPageFinished, which clears the WebView history and
    * resets it.
    */
   private boolean reloadPending = false;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      // Reused on later calls so the loaded page and its history survive the fragment's view being
      // recreated.
      if (rootView == null) {
         rootView = inflater.inflate(R.layout.fragment_tab_flight, container,
            false);
      }
      ViewGroup parent = (ViewGroup) rootView.getParent();
      // A view can have only one parent, so the kept root is detached from its old container
      // before the new one adds it.
      if (parent != null) {
         parent.removeView(rootView);
      }
      ButterKnife.inject(this, rootView);
      mWebView.setWebChromeInterface(this);
      // Null means nothing has been loaded yet; a reused view keeps whatever page it already
      // shows.
      if (mWebView.getUrl() == null) {
         mWebView.loadUrl("http://discovery.tripapp.example/");
      }
      return rootView;
   }

   public boolean canGoBack() {
      // Returns false while the views are not bound.
      return mWebView == null ? false : mWebView.canGoBack();
   }

   public void goBack() {
      if (mWebView != null) {
         mWebView.goBack();
      }
   }

   public void reloadHome() {
      reloadPending = true;
      // Requires the views to be bound, as it uses mWebView and both nav images without null
      // checks.
      mWebView.loadUrl("http://discovery.tripapp.example/");
      setLeftVisible(false);
      setRightVisible(false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      ButterKnife.reset(this);
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
   }

   @Override
   public void onPageStarted(WebView view, String url) {
   }

   @Override
   public void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd(this.getClass().getName().toString());
   }

   @Override
   public void onResume() {
      super.onResume();
      // Restores the nav images to match the page already shown when the tab comes back.
      updateNavButtons(mWebView.getUrl());
      MobclickAgent.onPageStart(this.getClass().getName().toString());
   }

   private void updateNavButtons(String url) {
      // Compares against the exact home URL string; any other address, or none loaded, decides the
      // images.
      if (url == null || url.equals("http://discovery.tripapp.example/")) {
         setLeftVisible(false);
         setRightVisible(false);
      } else {
         setLeftVisible(true);
         setRightVisible(true);
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
   }

   @Override
   public boolean shouldOverrideUrl(WebView view, String url) {
      // Updates the nav images from the URL being handled; the result returned is always false.
      updateNavButtons(url);
      return false;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      //当重新加载首页，在完成后清空浏览历史记录
      if (reloadPending) {
         // The flag limits history clearing to loads started by reloadHome, not ordinary page
         // finishes.
         mWebView.clearHistory();
         reloadPending = false;
      }
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description,
                               String failingUrl) {

   }

   @Override
   public void openFileChooser(ValueCallback<Uri> uploadMsg,
                               Intent intent) {

   }

   @Override
   public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {

   }

   @OnClick(R.id.iv_nav_leftbtn)
   public void onBackClick() {
      handleBackPress();
   }

   @OnClick(R.id.iv_nav_rightbtn)
   void onHomeClick() {
      reloadHome();
   }

   public boolean handleBackPress() {
      // Example: after going back from page 2 to page 1, canGoBack turns false and both images
      // hide. With two steps of history left, one step back hides nothing. Returns false when
      // there is nothing to go back to, leaving the Back press to the caller.
      if (canGoBack()) {
         goBack();
         if (!canGoBack()) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
         }
         return true;
      }
      return false;
   }

   private void setLeftVisible(boolean visible) {
      if (visible) {
         leftView.setVisibility(View.VISIBLE);
      } else {
         leftView.setVisibility(View.GONE);
      }
   }

   private void setRightVisible(boolean visible) {
      if (visible) {
         rightView.setVisibility(View.VISIBLE);
      } else {
         rightView.setVisibility(View.GONE);
      }
   }

}
