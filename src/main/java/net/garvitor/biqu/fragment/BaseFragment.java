/*
 * Base class for the app's fragments. onCreate caches a LayoutInflater and the screen density for
 * subclasses. Helper methods show short or long toasts and manage two lazily created
 * BQProgressDialog instances. The blocking progress dialog is built once with a fixed layout and
 * key listener, then reused on every showProgress call. showStyledProgress keeps its own dialog,
 * built from the first layout id it receives. onResume and onPause register and unregister the
 * fragment with the application's session manager, so subclasses that override them must call
 * super.
 */
package net.garvitor.biqu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.BQProgressDialog;

public abstract class BaseFragment extends Fragment {

   protected LayoutInflater inflater;
   protected TextView titleView;
   /**
    * Stays 0 until onCreate fills it from the display metrics, so reading it before onCreate gives
    * 0.
    */
   protected float density = 0;
   protected BQProgressDialog progressDialog;
   protected BQProgressDialog loadingDialog;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      inflater = LayoutInflater.from(getActivity());
      density = getResources().getDisplayMetrics().density;
   }

   protected void showToast2(String str) {
      Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
   }

   protected void showToastRes(int str) {
      Toast.makeText(getActivity(), getString(str), Toast.LENGTH_SHORT).show();
   }

   public void showLongToast(String str) {
      Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
   }

   protected BQProgressDialog showProgress(String message) {
      // Created on the first call only; later calls reuse the same dialog, so the key listener is
      // attached once.
      if (progressDialog == null) {
         progressDialog = new BQProgressDialog(getActivity(), R.layout.view_progress_dialog);
         progressDialog.setCancelable(false);
         progressDialog.setOnKeyListener(new ProgressKeyListener(this));
      }
      progressDialog.setMessage(BiquUtils.randomSlogan());
      progressDialog.show();
      return progressDialog;
   }

   protected BQProgressDialog showStyledProgress(String message, int layoutResId) {
      // layoutResId takes effect only on the first call; later calls reuse the dialog built from
      // that first id, whatever id they pass.
      if (loadingDialog == null) {
         loadingDialog = new BQProgressDialog(getActivity(), layoutResId);
         loadingDialog.setCancelable(false);
         loadingDialog.setCanceledOnTouchOutside(true);
      }
      loadingDialog.setMessage(message);
      loadingDialog.show();
      return loadingDialog;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Registration lasts only while the fragment is resumed; onPause undoes it.
      BQApplication.getApp().getSessionManager().register(this);
   }

   @Override
   public void onPause() {
      super.onPause();
      BQApplication.getApp().getSessionManager().unregister(this);
   }

   protected void dismissProgress() {
      // Does nothing if showProgress was never called. The dialog object is kept for reuse, and
      // the showStyledProgress dialog is not touched here.
      if (progressDialog != null) {
         progressDialog.dismiss();
      }
   }

   protected void dismissProgressWithMessage(String message) {
      dismissProgress();
   }
}
