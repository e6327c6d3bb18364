/*
 * Screen that takes a ticket number, validates it and sends a ticket check request. queryTicket
 * trims the EditText input and rejects empty, non-13-character or non-alphanumeric values with a
 * toast. For a valid number it shows the shared progress dialog and passes the number as the "tno"
 * entry of an EncryptedParams to ApiClient.checkTicket. The callback it passes holds this fragment
 * and the response class. onResume and onPause report page start and end to MobclickAgent after
 * the base class session registration.
 */
package net.garvitor.biqu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.GetCheckTicketResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class TabCalculatorFragment extends BaseFragment {
   @InjectView(R.id.edt_calc)
   EditText mCalc;
   View rootView;
   /**
    * Created with the fragment and attached to mCalc again on each onCreateView.
    */
   private View.OnKeyListener keyListener = new CalcKeyListener(this);

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      rootView = inflater.inflate(R.layout.fragment_tab_calc, container, false);
      // Must run before mCalc is used, since this is what fills mCalc from rootView.
      ButterKnife.inject(this, rootView);
      mCalc.setOnKeyListener(keyListener);
      return rootView;

   }

   @OnClick(R.id.btn_query_fee)
   void queryTicket() {
      String ticketNumber = mCalc.getText().toString().trim();
      if (TextUtils.isEmpty(ticketNumber)) {
         showToast2("机票号码不能为空！");
         return;
      }

      // The length is checked after trimming. Example: "1234567890123" passes, while a
      // 12-character value gets the 13-digit toast.
      if (13 != ticketNumber.length()) {
         showToast2("请输入13位机票号码！");
         return;
      }
      if (!BiquUtils.isAlphanumeric(ticketNumber)) {
         showToast2("机票号码不能有非法字符！");
         return;
      }
      // Shown only after all three checks pass, just before the request is sent.
      showProgress("正在查询...");
      EncryptedParams params = new EncryptedParams();
      params.addParam("tno", ticketNumber);
      ApiClient.getInstance().checkTicket(params, new CheckTicketCallback(this, GetCheckTicketResponse.class));
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onPageStart(this.getClass().getName().toString()); //统计页面
   }

   @Override
   public void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd(this.getClass().getName().toString());
   }
}
