/*
 * Shows the user's mailing addresses in a paged, swipe-refresh list and lets them either manage or
 * pick one. In normal mode rows get swipe menus and open an edit listener. When the launching
 * intent sets KEY_IS_SELECT to true, tapping a row goes to a select listener instead. Pages of 20
 * are fetched through ApiClient using the counter in page, and results go to AddressListCallback.
 * A RESULT_OK return from a started screen reloads from page 1, and createRightView supplies the
 * title-bar add button.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.AddressAdapter;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.user.bean.response.AddressListResponse;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;
import net.garvitor.biqu.views.PromptDialog;

/**
 * 邮寄地址列表活动类
 */
public class AddressListActivity extends BaseActivity{
    @InjectView(R.id.lv_address)
    BQFooterSwipeRefreshListView mAddressLv;
    /**
     * Page size sent as the num parameter on every list request.
     */
    private static final int PAGE_SIZE = 20;

    public static final String KEY_SELECT_ADDRESS_NAME = "KEY_SELECT_ADDRESS";
    public static final String KEY_IS_SELECT_NAME = "KEY_IS_SELECT";

    public static boolean selectMode = false;

    AddressAdapter adapter;

    AddressBean selectedAddress;
    /**
     * 1-based page counter read by loadAddresses; onActivityResult resets it to 1 before
     * reloading.
     */
    int page = 1;
    List<AddressBean> addresses = new ArrayList<>();
    PromptDialog menuCreator = null;

    public AddressListActivity() {
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setTitleText("邮寄地址");
        ButterKnife.inject(this);
        adapter = new AddressAdapter(this);
        adapter.setAddresses(addresses);
        mAddressLv.setAdapter(adapter);

        // Defaults to false, so launching without the extra gives the editing behaviour with swipe
        // menus.
        boolean selectMode = getIntent().getBooleanExtra(KEY_IS_SELECT_NAME, false);
        if(!selectMode) {
            AddressSwipeMenuCreator creator = new AddressSwipeMenuCreator(this);
            mAddressLv.setOnMenuItemClickListener(new AddressMenuItemClickListener(this));
            mAddressLv.setMenuCreator(creator);

            mAddressLv.setOnItemClickListener(new AddressEditClickListener(this));

        } else {
            mAddressLv.setOnItemClickListener(new AddressSelectClickListener(this));
        }

        // Load-more is wired in both modes, so paging also works while selecting.
        mAddressLv.setOnLoadMoreListener(new AddressLoadMoreListener(this));

        // Fetches the first page right after setup, with page still at its initial 1.
        loadAddresses();

    }

    /**
     * Requests page `page` of the address list, PAGE_SIZE (20) items at a
     * time, for example num=20, page=1.
     */
    final void loadAddresses() {
        // Numbers are sent as strings; page is read but not advanced here, so callers set it
        // before each call.
        EncryptedParams params = new EncryptedParams();
        params.addParam("num", ""+PAGE_SIZE);
        params.addParam("page", ""+page);
        ApiClient.getInstance().listAddresses(params, new AddressListCallback(this, AddressListResponse.class));
    }

    @Override
    protected View createRightView() {
        // Builds the title-bar add button: the whole full-height layout is the click target, not
        // just the icon, and its side padding is 16 scaled by density, e.g. 32 px on each side at
        // density 2.
        LinearLayout rightLl = new LinearLayout(this);
        rightLl.setGravity(Gravity.CENTER);
        rightLl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightLl.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        rightLl.setDuplicateParentStateEnabled(true);
        ImageView addIv = new ImageView(this);
        addIv.setImageResource(R.drawable.btn_add_sel);
        rightLl.setOnClickListener(new AddressListAddClickListener(this));
        rightLl.addView(addIv);
        return rightLl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code counts; only RESULT_OK triggers a reload from page 1, while other
        // results leave the list unchanged.
        if(resultCode == RESULT_OK) {
            page = 1;
            loadAddresses();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName().toString());
        MobclickAgent.onPause(this);
    }
}
