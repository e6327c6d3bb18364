/*
 * Lets the user create a new mailing address or edit an existing one. onCreate decides the mode
 * from an optional AddressBean in the launching intent and prefills the fields when one is
 * present. submit validates the four inputs and posts them as an add or update operation, passing
 * the address id only when editing. The response goes to AddAddressResponseCallback, and onResume
 * and onPause report page analytics.
 */
package net.garvitor.biqu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.ChangeAddressResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class AddAdressActivity extends BaseActivity {
    /**
     * Intent extra key for the Serializable AddressBean to edit; a caller that omits it opens the
     * screen in add mode.
     */
    public static final String ADDRESS_BEAN_KEY = "KEY_ADDRESS_BEAN_KEY";
    @InjectView(R.id.et_address)
    EditText mAddressEt;//地址
    @InjectView(R.id.et_address_code)
    EditText mCodeEt;//邮编
    @InjectView(R.id.et_address_person)
    EditText mPersonEt;//收件人
    @InjectView(R.id.et_address_phone)
    EditText mPhoneEt;//电话

    boolean editMode = false;
    private AddressBean address = null;

    public AddAdressActivity() {
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);
        // Must follow setContentView, since the injector looks the fields up in the inflated
        // layout.
        ButterKnife.inject(this);

        address = (AddressBean)getIntent().getSerializableExtra(ADDRESS_BEAN_KEY);
        // address is non-null exactly when editMode is true, which submit relies on when it reads
        // address.getId().
        editMode = address != null;

        if(editMode) {
            mAddressEt.setText(address.getAddress());
            mCodeEt.setText(address.getPostCode());
            mPersonEt.setText(address.getReceiver());
            mPhoneEt.setText(address.getPhone());
            setTitleText("编辑邮寄地址");
        } else {
            setTitleText("新增邮寄地址");
        }
    }

    @OnClick(R.id.btn_confirm)
    void submit() {
        BiquUtils.hideKeyboard(this);
        // Checks run in a fixed order and only the first failure is reported; values are trimmed
        // first, so a receiver of three spaces becomes "" and triggers the first toast.
        if (TextUtils.isEmpty(mPersonEt.getText().toString().trim())) {
            showShortToast("收件人不能为空！");
        } else if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            showShortToast("手机号不能为空！");
        } else if (TextUtils.isEmpty(mCodeEt.getText().toString().trim())) {
            showShortToast("邮政编码不能为空！");
        } else if (TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
            showShortToast("详细地址不能为空！");
        } else if (!BiquUtils.isChineseName(mPersonEt.getText().toString().trim())) {
            dismissProgressDialog();
            showShortToast("姓名输入不正确");
        } else if(!BiquUtils.isPhoneNumber(mPhoneEt.getText().toString().trim())) {
            dismissProgressDialog();
            showShortToast("手机号码输入不正确");
        } else {

            EncryptedParams params = new EncryptedParams();
            params.addParam("receiver", mPersonEt.getText().toString().trim());
            params.addParam("address", mAddressEt.getText().toString().trim());
            params.addParam("phone", mPhoneEt.getText().toString().trim());
            params.addParam("postCode", mCodeEt.getText().toString().trim());

            showProgress("处理中...");
            // The op string chooses the server operation: "add" by default, or "update" with the
            // extra id param when editing.
            String op = "add";
            if(editMode) {
                op = "update";
                params.addParam("id", address.getId());
            }
            ApiClient.getInstance().postAddressOp(op, params, new AddAddressResponseCallback(this, ChangeAddressResponse.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause and keyed by the class
        // name.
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
