/*
 * Shows the user's mailing addresses in a paged list fetched with UserApi.getAddressList,
 * PAGE_SIZE entries per request. The boolean extra "KEY_IS_SELECT" picks the mode. In select mode
 * a tap returns the tapped address as the result and finishes. Otherwise rows get a swipe delete
 * button, and a tap opens AddAddressActivity to edit that entry. A confirmed delete calls the
 * server, removes the entry from AddressCache and from the local list, and sets the static
 * addressChanged flag. Any RESULT_OK coming back from AddAddressActivity resets paging and reloads
 * from the first page.
 */
package net.garvitor.biqu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.manager.AddressCache;
import net.garvitor.biqu.common.util.ObjectUtil;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.ConfirmDialog;
import net.garvitor.biqu.common.views.swipemenu.SwipeMenu;
import net.garvitor.biqu.common.views.swipemenu.SwipeMenuCreator;
import net.garvitor.biqu.common.views.swipemenu.SwipeMenuItem;
import net.garvitor.biqu.common.views.swipemenu.SwipeMenuListView;
import net.garvitor.biqu.common.views.view.BQFooterSwipeRefreshListView;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.adapter.AddressListAdapter;
import net.garvitor.biqu.user.api.UserApi;
import net.garvitor.biqu.user.bean.request.AddressListRequest;
import net.garvitor.biqu.user.bean.request.RemoveAddressRequest;
import net.garvitor.biqu.user.bean.response.AddressListResponse;

import okhttp3.Response;

/**
 * 地址列表
 */
public class AddressListActivity extends BaseActivity {

    /**
     * Sent as the page size, and also used as the test for more data: only a page of exactly this
     * many entries leaves load-more active.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * One-based number of the next page to request. It goes up after every successful load and is
     * reset to 1 in onActivityResult, so the next successful load clears the list before adding
     * entries.
     */
    private int pageIndex = 1;

    private BQFooterSwipeRefreshListView listView;
    private TextView emptyInfoView;
    private RelativeLayout addInfoLayout;
    private AddressListAdapter adapter;

    /**
     * Handed to the adapter once in initList. Loads and deletes change this same list and then
     * call notifyDataSetChanged, and list positions from click callbacks are used directly as
     * indexes into it.
     */
    private List<AddressBean> addresses = new ArrayList<AddressBean>();

    /**
     * Created on the first delete tap and reused afterwards. Its confirm and cancel listeners are
     * replaced on every tap, so they always refer to the latest row.
     */
    private ConfirmDialog menuDialog = null;

    /**
     * 寄送地址改变标记
     */
    public static boolean addressChanged = false;

    /**
     * Set to the tapped entry in select mode just before the result is returned.
     */
    private AddressBean selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setTitleText("选择邮寄地址");
        addLeftView();
        // Must run after addLeftView, because it uses listView, and before loadAddresses, so the
        // adapter exists when the first page arrives.
        initList();
        loadAddresses();
    }

    private void addLeftView() {
        listView = (BQFooterSwipeRefreshListView) findViewById(R.id.lv_address);
        emptyInfoView = (TextView) findViewById(R.id.show_empty_info);
        addInfoLayout = (RelativeLayout) findViewById(R.id.view_add_info);
        // Opens AddAddressActivity without an address extra, which starts a new entry. It uses
        // request code 0, the same code as editing, and onActivityResult does not check the code.
        addInfoLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                final Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void initList() {
        adapter = new AddressListAdapter(this);
        adapter.setData(addresses);
        listView.setAdapter(adapter);
        // Missing extra defaults to false, which is management mode with the swipe delete and
        // tap-to-edit.
        final boolean isSelect = getIntent().getBooleanExtra("KEY_IS_SELECT", false);
        if (!isSelect) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
                    item.setBackground(R.drawable.btn_del_sel);
                    // A width of 90 dp, converted to pixels with the activity's density.
                    item.setWidth((int) (90.0F * density));
                    item.setTitleSize(16);
                    // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
                    item.setTitleColor(-1);
                    item.setTitle("删除");
                    menu.addMenuItem(item);
                }
            };
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final int position, boolean left, SwipeMenu menu, SwipeMenuItem item) {
                    if (menuDialog == null) {
                        menuDialog = new ConfirmDialog(AddressListActivity.this);
                    }
                    // The message is set only when the dialog isn't already visible.
                    if (!menuDialog.isShowing()) {
                        menuDialog.setMessage("您确定要移除此信息么？");
                    }
                    menuDialog.show();
                    // Read at tap time and captured by the confirm listener, so the request and
                    // the later removal both refer to this same entry.
                    final AddressBean address = addresses.get(position);
                    menuDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menuDialog.dismiss();
                            showDefaultProgressDialog("加载中...");
                            final RemoveAddressRequest removeAddressRequest = new RemoveAddressRequest();
                            removeAddressRequest.id = address.getId();
                            UserApi.removeAddress(AddressListActivity.this, removeAddressRequest, new ResponseCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(Response call, BaseResponse response) {
                                    dismissProgressDialog();
                                    //移除缓存的AddressBean
                                    List<AddressBean> addressList = AddressCache.getInstance().getAddresses();
                                    // Linear search of the cached list by id. When no id matches,
                                    // the loop ends with i equal to the list size.
                                    int i;
                                    for (i = 0; i < addressList.size(); i++) {
                                        if (addressList.get(i).getId().equals(address.getId())) {
                                            break;
                                        }
                                    }
                                    // When no id matched, the cache is left as it is.
                                    if (i < addressList.size()) {
                                        addressList.remove(i);
                                    }
                                    // Written back whether or not an entry was removed.
                                    AddressCache.getInstance().saveAddresses(addressList);
                                    showToast("处理成功");
                                    listView.closeItem(position);
                                    // Removed by object rather than by position, and only after
                                    // the server reports success.
                                    addresses.remove(address);
                                    //改变寄送地址标记
                                    addressChanged = true;
                                    adapter.notifyDataSetChanged();
                                    // Shows the empty message once the last address has been
                                    // deleted.
                                    if (!ObjectUtil.isEmpty((Object) addresses)) {
                                        emptyInfoView.setVisibility(View.GONE);
                                    } else {
                                        emptyInfoView.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onFailure(Response call, BaseResponse response) {
                                    // On failure only the progress dialog is hidden. The list and
                                    // the cache stay as they were.
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
                    menuDialog.setOnCancelClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            menuDialog.dismiss();
                            // Cancel closes the swiped row as well as the dialog.
                            listView.closeItem(position);
                        }
                    });
                    return true;
                }
            });
            listView.setMenuCreator(creator);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                    // 传递地址参数
                    intent.putExtra("KEY_ADDRESS_BEAN_KEY", (Serializable) addresses.get(position));
                    startActivityForResult(intent, 0);
                }
            });
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The caller reads the chosen address from this extra key.
                    intent.putExtra("KEY_SELECT_ADDRESS", (Serializable) addresses.get(position));
                    selectedAddress = addresses.get(position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        listView.setOnLoadMoreListener(new BQFooterSwipeRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current pageIndex, so each call fetches the page after the last
                // successful one.
                loadAddresses();
            }
        });
    }

    /**
     * Fetches page pageIndex, with both values sent as strings. For example, with 45 addresses:
     * page 1 returns 20 and load-more stays active, page 2 returns 20, and page 3 returns 5. That
     * last page is below PAGE_SIZE, so the footer switches to "no more".
     */
    private void loadAddresses() {
        AddressListRequest addressListRequest = new AddressListRequest();
        addressListRequest.num = PAGE_SIZE + "";
        addressListRequest.page = pageIndex + "";
        showDefaultProgressDialog("加载中...");
        UserApi.getAddressList(this, addressListRequest, new ResponseCallback<AddressListResponse>() {
            @Override
            public void onSuccess(Response call, AddressListResponse response) {
                dismissProgressDialog();
                if (pageIndex == 1) {
                    addresses.clear();
                }
                // 下一次加载下一页
                pageIndex++;
                List<AddressBean> datas = response.getObjects();
                if (!ObjectUtil.isEmpty((Object) datas)) {
                    //有更多
                    if (datas.size() == PAGE_SIZE) {
                        listView.finishLoadMore();
                    } else {
                        //无更多，自动加载更多失效，底部显示没有更多记录
                        listView.setLoadMoreState(BQFooterSwipeRefreshListView.LoadMoreState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);

                    }
                    addresses.addAll(datas);
                    adapter.notifyDataSetChanged();
                    emptyInfoView.setVisibility(View.GONE);
                } else {
                    // An empty page shows the prompt to add an address and turns off load-more
                    // without a footer.
                    emptyInfoView.setVisibility(View.VISIBLE);
                    emptyInfoView.setText("暂无邮寄地址，请新增");
                    //无更多，自动加载更多失效，底部不显示没有更多记录
                    listView.setLoadMoreState(BQFooterSwipeRefreshListView.LoadMoreState.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
                }
            }

            @Override
            public void onFailure(Response call, BaseResponse response) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public String getPageName() {
        // Page name passed to PageTracker.
        return "yjdz";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from the add or edit screen restarts from page 1, so the list
        // shows the server's current data.
        if (resultCode == RESULT_OK) {
            pageIndex = 1;
            loadAddresses();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pausePage in onPause, so PageTracker sees when this page is visible.
        PageTracker.resumePage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pausePage(this);
    }
}
