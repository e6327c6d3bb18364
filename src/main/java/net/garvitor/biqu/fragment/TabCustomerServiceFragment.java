package net.garvitor.biqu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.CustomizedMQConversationActivity;

/**
 * 客服 tab: the online chat, or a call to the service number shown on the page.
 */
public class TabCustomerServiceFragment extends BaseFragment {

   private TextView phoneView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_mqconversation, container, false);
      phoneView = (TextView) rootView.findViewById(R.id.call_phone);
      rootView.findViewById(R.id.online_service).setOnClickListener(
         new CustomerServiceChatClickListener(this));
      rootView.findViewById(R.id.rl_info_phone).setOnClickListener(
         new CustomerServicePhoneClickListener(this));
      return rootView;
   }

   /** 在线客服 */
   void openChat() {
      startActivity(new Intent(getActivity(), CustomizedMQConversationActivity.class));
   }

   /** 电话客服: the dialer opens with the number filled in. */
   void dialServicePhone() {
      startActivity(new Intent(Intent.ACTION_DIAL,
         Uri.parse("tel:" + phoneView.getText().toString().trim())));
   }
}
