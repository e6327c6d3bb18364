package net.garvitor.biqu.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

/**
 * Binds each annotated view of TicketPaymentActivity by its resource id and wires the click handlers.
 */
public class TicketPaymentActivity$$ViewInjector {
  public TicketPaymentActivity$$ViewInjector() {
    // reference to the Nuwa hack class
    Class<Hack> hackClass = Hack.class;
  }

  public static void inject(final ButterKnife.Finder finder, final net.garvitor.biqu.activity.TicketPaymentActivity target, Object source) {
    View view;
    target.adultTripNum = (android.widget.TextView) finder.findRequiredView(source, R.id.adult_num, "field 'adultTripNum'");
    target.taxTripNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tax_num, "field 'taxTripNum'");
    target.childTripNum = (android.widget.TextView) finder.findRequiredView(source, R.id.child_num, "field 'childTripNum'");
    target.taxTripCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tax_count, "field 'taxTripCount'");
    target.tripTotal = (android.widget.TextView) finder.findRequiredView(source, R.id.trip_total, "field 'tripTotal'");
    target.adultReturnNum = (android.widget.TextView) finder.findRequiredView(source, R.id.adult_return_num, "field 'adultReturnNum'");
    target.taxReturnNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tax_return_num, "field 'taxReturnNum'");
    target.childReturnNum = (android.widget.TextView) finder.findRequiredView(source, R.id.child_return_num, "field 'childReturnNum'");
    target.taxReturnCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tax_return_count, "field 'taxReturnCount'");
    target.returnTotal = (android.widget.TextView) finder.findRequiredView(source, R.id.return_total, "field 'returnTotal'");
    target.tripTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.trip_title, "field 'tripTitle'");
    target.returnArea = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.return_detail, "field 'returnArea'");
    target.tripTotalArea = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.trip_total_area, "field 'tripTotalArea'");
    target.childReturnArea = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.child_return_detail, "field 'childReturnArea'");
    target.childTicketArea = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.child_ticket_detail, "field 'childTicketArea'");
    target.mTitleLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_title, "field 'mTitleLayout'");
    target.mLitlleLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_litlle_title, "field 'mLitlleLayout'");
    target.underLine = (android.view.View) finder.findRequiredView(source, R.id.underline, "field 'underLine'");
    target.viewTicketAdultArea = (android.view.View) finder.findRequiredView(source, R.id.view_ticket_adult_area, "field 'viewTicketAdultArea'");
    target.viewTicketChildrenArea = (android.view.View) finder.findRequiredView(source, R.id.view_ticket_children_area, "field 'viewTicketChildrenArea'");
    target.orderBottom = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.view_order_bottom_area, "field 'orderBottom'");
    target.mTickedPersonCountTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_person_count, "field 'mTickedPersonCountTv'");
    target.mContactNameEt = (android.widget.TextView) finder.findRequiredView(source, R.id.et_ticket_contact_name, "field 'mContactNameEt'");
    target.mContactPhoneEt = (android.widget.TextView) finder.findRequiredView(source, R.id.et_ticket_contact_phone, "field 'mContactPhoneEt'");
    target.listviewPersonArea = (android.widget.ListView) finder.findRequiredView(source, R.id.listview_person_area, "field 'listviewPersonArea'");
    target.mAddMailAddressTipsTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_add_mail_address_tips, "field 'mAddMailAddressTipsTv'");
    target.mMailAddressArea = (android.view.View) finder.findRequiredView(source, R.id.view_ticket_mail_address_area, "field 'mMailAddressArea'");
    target.mMailNameTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_order_mail_name, "field 'mMailNameTv'");
    target.mMailAddressTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_order_mail_address, "field 'mMailAddressTv'");
    target.mMailPhoneTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_order_mail_phone, "field 'mMailPhoneTv'");
    target.mAllPriceTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_order_all_price, "field 'mAllPriceTv'");
    target.mAdultPriceTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_adult_price, "field 'mAdultPriceTv'");
    target.mAdultTaxTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_adult_tax, "field 'mAdultTaxTv'");
    target.mChildrenPriceTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_children_price, "field 'mChildrenPriceTv'");
    target.mChildrenTaxTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ticket_children_tax, "field 'mChildrenTaxTv'");
    target.myScrollView = (net.garvitor.biqu.views.MyScrollView) finder.findRequiredView(source, R.id.my_scrollView, "field 'myScrollView'");
    target.ticketContainer = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.ticketContainer, "field 'ticketContainer'");
    view = finder.findRequiredView(source, R.id.detail_info, "field 'detailInfo' and method 'onDetailInfoClick'");
    target.detailInfo = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDetailInfoClick();
        }
      });
    target.mFlightTypeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tvFlightType, "field 'mFlightTypeTv'");
    target.mFlight2TypeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tvFlight2Type, "field 'mFlight2TypeTv'");
    target.mNoMailAddressCb = (android.widget.RadioButton) finder.findRequiredView(source, R.id.cb_ticket_mail_no_address, "field 'mNoMailAddressCb'");
    target.mMailAddressCb = (android.widget.RadioButton) finder.findRequiredView(source, R.id.cb_ticket_mail_address, "field 'mMailAddressCb'");
    target.menuListView = (net.garvitor.biqu.views.ScrollListView) finder.findRequiredView(source, R.id.lv_ticket, "field 'menuListView'");
    target.mMailInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.post_mail_info, "field 'mMailInfo'");
    target.mNoMailInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.no_mail_info, "field 'mNoMailInfo'");
    view = finder.findRequiredView(source, R.id.btn_pay_order_submit, "method 'onSubmitClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSubmitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ticket_add_person, "method 'onAddPassengerClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAddPassengerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ticket_save_contact, "method 'onSaveContactClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSaveContactClick();
        }
      });
  }

  public static void reset(net.garvitor.biqu.activity.TicketPaymentActivity target) {
    target.adultTripNum = null;
    target.taxTripNum = null;
    target.childTripNum = null;
    target.taxTripCount = null;
    target.tripTotal = null;
    target.adultReturnNum = null;
    target.taxReturnNum = null;
    target.childReturnNum = null;
    target.taxReturnCount = null;
    target.returnTotal = null;
    target.tripTitle = null;
    target.returnArea = null;
    target.tripTotalArea = null;
    target.childReturnArea = null;
    target.childTicketArea = null;
    target.mTitleLayout = null;
    target.mLitlleLayout = null;
    target.underLine = null;
    target.viewTicketAdultArea = null;
    target.viewTicketChildrenArea = null;
    target.orderBottom = null;
    target.mTickedPersonCountTv = null;
    target.mContactNameEt = null;
    target.mContactPhoneEt = null;
    target.listviewPersonArea = null;
    target.mAddMailAddressTipsTv = null;
    target.mMailAddressArea = null;
    target.mMailNameTv = null;
    target.mMailAddressTv = null;
    target.mMailPhoneTv = null;
    target.mAllPriceTv = null;
    target.mAdultPriceTv = null;
    target.mAdultTaxTv = null;
    target.mChildrenPriceTv = null;
    target.mChildrenTaxTv = null;
    target.myScrollView = null;
    target.ticketContainer = null;
    target.detailInfo = null;
    target.mFlightTypeTv = null;
    target.mFlight2TypeTv = null;
    target.mNoMailAddressCb = null;
    target.mMailAddressCb = null;
    target.menuListView = null;
    target.mMailInfo = null;
    target.mNoMailInfo = null;
  }
}
