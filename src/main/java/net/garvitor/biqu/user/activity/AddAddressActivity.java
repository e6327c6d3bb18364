/*
 * Screen that creates a new mailing address or edits an existing one, chosen by whether the
 * launching Intent carries an AddressBean. The confirm button validates the trimmed inputs, shows
 * a progress dialog and sends a ChangeAddressRequest through ApiClient.updateAddress or
 * addAddress. On success the returned address is written into the shared AddressCache list,
 * RESULT_OK is set and the screen finishes; on failure only the dialog is dismissed.
 */
package net.garvitor.biqu.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.common.manager.AddressCache;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.user.R;
import net.garvitor.biqu.user.api.ApiClient;
import net.garvitor.biqu.user.bean.request.ChangeAddressRequest;
import net.garvitor.biqu.user.bean.response.ChangeAddressResponse;

import okhttp3.Response;

public class AddAddressActivity extends BaseActivity {
    /**
     * Intent key for the address to edit; the value must be a Serializable AddressBean, since
     * initData3 reads it with getSerializableExtra.
     */
    public static final String EXTRA_ADDRESS_BEAN = "KEY_ADDRESS_BEAN_KEY";

    /**
     * Set only in initData3, true exactly when editingAddress is non-null; on confirm it picks the
     * update path over the add path.
     */
    private boolean editing = false;//编辑模式
    private AddressBean editingAddress = null;


    private EditText addressInput;//详细地址
    private EditText postCodeInput;//邮编
    private EditText receiverInput;//收件人
    private EditText phoneInput;//手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);
        // bindViews must run before initData3, which writes into the EditText fields it looks up.
        bindViews();
        initData3();
    }

    private void bindViews() {
        addressInput = (EditText) findViewById(R.id.et_address);
        postCodeInput = (EditText) findViewById(R.id.et_address_code);
        receiverInput = (EditText) findViewById(R.id.et_address_person);
        phoneInput = (EditText) findViewById(R.id.et_address_phone);
    }

    private void initData3() {
        //取出编辑态
        editingAddress = (AddressBean) getIntent().getSerializableExtra(EXTRA_ADDRESS_BEAN);
        editing = editingAddress != null;

        if (editing) {
            addressInput.setText(editingAddress.getAddress());
            postCodeInput.setText(editingAddress.getPostCode());
            receiverInput.setText(editingAddress.getReceiver());
            phoneInput.setText(editingAddress.getPhone());
            setTitleText("编辑邮寄地址");

        } else {
            setTitleText("新增邮寄地址");
            // The tracking event is sent only when opening in add mode.
            PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac19"));
        }

        findViewById(R.id.btn_confirm).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                addLeftView();
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: empty receiver,
     * phone and postcode, postcode format, empty address, then name and phone validity. Inputs are
     * trimmed, so spaces alone count as empty; an empty receiver plus a bad phone shows only the
     * receiver message.
     */
    void addLeftView() {
        //校验成员信息
        CommonUtils.hideKeyboard((Context) this);

        if (TextUtils.isEmpty(receiverInput.getText().toString().trim())) {
            showToast("收件人不能为空！");
        } else if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            showToast("手机号不能为空！");
        } else if (TextUtils.isEmpty(postCodeInput.getText().toString().trim())) {
            showToast("邮政编码不能为空！");
        } else if (CommonUtils.isInvalidPostCode(postCodeInput.getText().toString().trim())) {
            showToast("邮政编码格式不正确！");
        } else if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
            showToast("详细地址不能为空！");
        } else if (!CommonUtils.isValidName(receiverInput.getText().toString().trim())) {
            dismissProgressDialog();
            showToast("姓名输入不正确");
        } else if (!CommonUtils.isValidPhone(phoneInput.getText().toString().trim())) {
            dismissProgressDialog();
            showToast("手机号码输入不正确");
        } else {
            //提交信息
            showDefaultProgressDialog("加载中...");
            // The progress dialog appears only once every check has passed, and is closed by
            // onFailure or by finish on success.
            if (editing)    //编辑态
            {
                ChangeAddressRequest request = new ChangeAddressRequest();
                request.receiver = receiverInput.getText().toString().trim();
                request.address = addressInput.getText().toString().trim();
                request.phone = phoneInput.getText().toString().trim();
                request.postCode = postCodeInput.getText().toString().trim();
                // The id comes from the bean passed in the Intent and identifies which stored
                // address the update targets.
                request.id = editingAddress.getId();
                ApiClient.updateAddress(this, request, new ResponseCallback<ChangeAddressResponse>() {
                    @Override
                    public void onSuccess(Response call, ChangeAddressResponse response) {

                        // With a null response the cache is left untouched, but the screen still
                        // reports RESULT_OK and finishes.
                        if (response != null) {
                            AddressBean bean = response.getAddressBeans();

                            showToast("修改地址成功!");

                            //更新缓存
                            List<AddressBean> addresses = AddressCache.getInstance().getAddressList();
                            // A cache that has no list yet is replaced by an empty one so the
                            // update can proceed.
                            if (addresses == null) {
                                addresses = new ArrayList<AddressBean>();
                            }
                            // index is set to the position of the cached entry whose id equals the
                            // returned bean's id.
                            int index = 0;
                            //找到这个地址
                            for (int a = 0; a < addresses.size(); a++) {

                                if (addresses.get(a).getId().equals(bean.getId())) {
                                    index = a;
                                    break;
                                }
                            }
                            //从列表删除
                            if (!addresses.isEmpty()) {
                                // The isEmpty guard keeps remove from throwing
                                // IndexOutOfBoundsException when the cache was empty.
                                addresses.remove(index);
                            }

                            //插入到原位置的前一位
                            if (index == 0) {
                                // The bean goes back one place earlier than it was, or stays
                                // first: for [A,B,C,D] with C at 2 edited, removal gives [A,B,D]
                                // and insertion at 1 gives [A,C,B,D].
                                addresses.add(0, bean);

                            } else addresses.add(index - 1, bean);
                            //缓存更新
                            AddressCache.getInstance().setAddressList(addresses);
                        }

                        // setResult must come before finish so the launching screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Response call, BaseResponse response) {
                        // Only the dialog is closed; the inputs keep their text and the screen
                        // stays open for another attempt.
                        dismissProgressDialog();
                    }
                });


            } else  //添加态
            {
                ChangeAddressRequest request = new ChangeAddressRequest();
                request.receiver = receiverInput.getText().toString().trim();
                request.address = addressInput.getText().toString().trim();
                request.phone = phoneInput.getText().toString().trim();
                request.postCode = postCodeInput.getText().toString().trim();
                ApiClient.addAddress(this, request, new ResponseCallback<ChangeAddressResponse>() {
                    @Override
                    public void onSuccess(Response call, ChangeAddressResponse response) {
                        if (response != null) {
                            AddressBean bean = response.getAddressBeans();

                            showToast("添加地址成功!");

                            //将本条地址添加到缓存
                            List<AddressBean> addresses = AddressCache.getInstance().getAddressList();
                            if (addresses == null) {
                                addresses = new ArrayList<AddressBean>();
                            }

                            //新的地址添加到列表头部
                            addresses.add(0, bean);

                            // The list, now with the new address at index 0, is stored back into
                            // the shared cache.
                            AddressCache.getInstance().setAddressList(addresses);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Response call, BaseResponse response) {
                        dismissProgressDialog();
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPagePause in onPause, so each visible period of this screen is reported to
        // PageTracker.
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "xzdz";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
