/*
 * Lets the user pick passengers for a booking and returns the chosen ones to the caller. onCreate
 * reads the caller's SelectPassengerBean and ticket list from the intent and hands both to the
 * presenter. bindData then fills the adapter with the presenter's passengers and preselection, and
 * shows the empty-state panel instead of the confirm button when there are none. Confirming checks
 * the ticked rows against the bean's head-count limits, the child rules and each ticket's child
 * fare, then sets RESULT_OK with the picked PassengerBean list. The "新增" title action starts the
 * add-passenger flow, and a matching result reloads the list from the presenter.
 */
package net.garvitor.biqu.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.adapter.PassengerAdapter2;
import net.garvitor.biqu.main.bean.SelectPassengerBean;
import net.garvitor.biqu.main.mvp.contract.SelectPassengerContract;
import net.garvitor.biqu.main.mvp.presenter.SelectPassengerPresenter;

/**
 * 选择乘机人界面
 */
public class SelectPassengerActivity extends MvpBaseActivity implements SelectPassengerContract.ContractView {

    /**
     * onCreate reads KEY_DATA and KEY_TICKET_LIST, KEY_SELECT_PASSENGER carries the result list,
     * and KEY_IS_INTERNATIONAL and KEY_RESULT_CODE_FLAG name entries in the bundle built for the
     * add-passenger action.
     */
    public static final String KEY_DATA = "SELECT_PASSENGER_KEY_DATA";
    public static final String KEY_TICKET_LIST = "SELECT_PASSENGER_KEY_TICKET_LIST";
    public static final String KEY_SELECT_PASSENGER = "SELECT_PASSENGER_KEY_SELECT_PASSENGER";
    public static final String KEY_RESULT_CODE_FLAG = "KEY_FOR_RESULT_CODE";
    public static final String KEY_IS_INTERNATIONAL = "KEY_IS_INTERNATIONAL";
    public static final String KEY_CURRENT_PASSENGER_INFO = "KEY_CURRENT_PASSENGER_INFO";

    /**
     * Its order type, people limit and adult and child counts drive the checks in confirmSelection
     * and the wording of the empty state.
     */
    private SelectPassengerBean selectBean; //其他页面传递过来的数据封装

    /**
     * confirmSelection rejects any child when one of these tickets has a child base fare equal to
     * zero.
     */
    private List<Ticket> tickets; //当前预定的航班

    private PassengerAdapter2 passengerAdapter;
    private TextView errorText;

    public static final int REQUEST_CODE_ADD_PASSENGER = 1;

    private ListView passengerListView;

    private RelativeLayout confirmLayout;
    private RelativeLayout errorLayout;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected BasePresenter addLeftView() {
        // Returns the presenter built by createPresenter. The rest of the activity casts presenter
        // to SelectPassengerContract.Presenter, so the object made there must implement that
        // contract.
        return (BasePresenter) createPresenter();
    }

    protected SelectPassengerContract.Presenter createPresenter() {
        return new SelectPassengerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_passenger);
        Intent intent = getIntent();
        // The caller must supply KEY_DATA, because bindData and confirmSelection read selectBean
        // directly.
        selectBean = (SelectPassengerBean) intent.getSerializableExtra(KEY_DATA);
        tickets = intent.getParcelableArrayListExtra(KEY_TICKET_LIST);
        findViews();
        bindData();
    }

    private void findViews() {
        passengerListView = (ListView) findViewById(R.id.lv_ticket_select_passenger);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_ticket_select_ok);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_select_passenger_error);
        errorText = (TextView) findViewById(R.id.tv_select_passenger_error);
    }

    private void bindData() {
        setTitleText("选择乘机人");
        ((SelectPassengerContract.Presenter) presenter).setData(selectBean, tickets);
        if (CommonUtils.isEmpty(((SelectPassengerContract.Presenter) presenter).getPassengers())) {
            errorLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            // Order type 1 keeps the passenger wording. Any other type switches both the title and
            // the empty message to the traveller wording.
            if (selectBean.getOrderType() == 1) {
                errorText.setText("暂无乘机人信息，请新增");
            }else{
                setTitleText("选择出行人");
                errorText.setText("暂无出行人信息，请新增");
            }
        } else {
            errorLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is built even for an empty list, so a later add-passenger result can refill
        // this same adapter.
        passengerAdapter = new PassengerAdapter2(this);
        passengerAdapter.setPassengers(((SelectPassengerContract.Presenter) presenter).getPassengers());
        passengerAdapter.setSelection(((SelectPassengerContract.Presenter) presenter).getSelection());
        passengerListView.setAdapter(passengerAdapter);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    @Override
    protected View createCustomTitleView() {
        LinearLayout view = new LinearLayout(this);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The horizontal padding is 16 dp converted to pixels with screenDensity, so at density 3
        // it is 48 px on each side.
        view.setPadding((int) (16 * screenDensity), 0, (int) (16 * screenDensity), 0);
        view.setDuplicateParentStateEnabled(true);
        TextView textView = new TextView(this);
        textView.setTextColor(this.getResources().getColor(R.color.color_cc9f36));
        textView.setText("新增");
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle action_bundle = new Bundle();
                action_bundle.putBoolean(KEY_IS_INTERNATIONAL, selectBean.isIsInternational());
                // REQUEST_CODE_ADD_PASSENGER is the code that onActivityResult checks before
                // reloading the list.
                action_bundle.putInt(KEY_RESULT_CODE_FLAG, REQUEST_CODE_ADD_PASSENGER);
                com.spinytech.macore.b.a.a(getContext()).a(getContext(),
                        com.spinytech.macore.b.c.a(getContext()).b("user").c("start_add_passenger").a(action_bundle), null);
            }
        });
        view.addView(textView);
        return view;
    }

    /**
     * 点击确定后
     * 校验所选乘机人并返回结果
     */
    private void confirmSelection() {
        // Starts as an empty list so that a missing adapter falls through to the empty check and
        // the screen simply goes back.
        List<Boolean> result = new ArrayList<>();
        if (null != passengerAdapter) {
            result = passengerAdapter.getCheckedStates();
        }
        if (CommonUtils.isEmpty(result)) {
            onBackPressed();
            return;
        }
        int selectCount = 0;
        boolean isSelect = false;
        // Counts the ticked rows, and isSelect records whether any row is ticked. For example,
        // states [false, true, true] give selectCount 2. With nothing ticked, the screen closes
        // without a result.
        for (int i = 0; i < result.size(); i++) {
            if (!isSelect && result.get(i)) {
                isSelect = true;
            }
            if (result.get(i)) {
                selectCount++;
            }
        }
        if (isSelect) {
            // This cap is checked for every order type before the type-specific checks.
            if (selectCount > selectBean.getMaxPeople()) {
                showError("对不起,您不得选择超过" + selectBean.getMaxPeople() + "名乘机人");
                return;
            }
        } else {
            onBackPressed();
            return;
        }


        ArrayList<PassengerBean> resultList = new ArrayList<>();
        // Index i of the checked states must match index i of the presenter's passenger list, so
        // the states list needs at least as many entries as there are passengers.
        for (int i = 0; i < ((SelectPassengerContract.Presenter) presenter).getPassengers().size(); i++) {
            if (result.get(i)) {
                resultList.add(((SelectPassengerContract.Presenter) presenter).getPassengers().get(i));
            }
        }

        // The presenter splits the chosen passengers into an adult count (first) and a child count
        // (second).
        Pair<Integer, Integer> ageAnalysis = ((SelectPassengerContract.Presenter) presenter).countAdultsAndChildren(resultList);
        int adultNumber = ageAnalysis.first;
        int childNumber = ageAnalysis.second;

        if (selectBean.getOrderType() == 2) {   //机酒需要验证人数，和是否购买儿童票
            if(resultList.size() > selectBean.getMaxPeople()){
                showError("对不起,您不得选择超过" + selectBean.getMaxPeople() + "名乘机人");
                return;
            }
            // For order type 2 the counts must match the bean exactly. With adultNum 2 and
            // childNum 1, picking 2 adults and 1 child passes, while 3 adults, or 2 adults alone,
            // fail. A child chosen when childNum is 0 gets the no-child-ticket message first.
            if (selectBean.getChildNum() == 0 && childNumber > 0) {
                showError("机酒产品暂不支持购买儿童票");
                return;
            } else {
                if (adultNumber != selectBean.getAdultNum()) {
                    showError("与您选择的出行人数量不符");
                    return;
                }
                if (childNumber != selectBean.getChildNum()) {
                    showError("与您选择的出行人数量不符");
                    return;
                }
            }
        } else {
            // Other order types require the child flag from the bean only when children are
            // chosen. After that, the chosen count must fit within maxPeople seats.
            if (childNumber > 0 && !selectBean.isHaveChild()) {
                showError("您不能选择儿童票，请在首页勾选携带儿童后购买");
                return;
            }else{
                if(resultList.size() > selectBean.getMaxPeople()){
                    showError("该舱位仅剩" + selectBean.getMaxPeople() + "张机票");
                    return;
                }
            }
        }

        // Children are allowed only if every booked ticket has a nonzero child base fare. The
        // first zero fare stops the loop and shows the adult-only error.
        if(childNumber > 0){
            boolean enableChild = true;
            for(Ticket ticket : tickets){
                if(CommonUtils.compare(ticket.getCnnBaseFare(), 0.0) == 0){
                    showError("该航班仅销售成人客票");
                    enableChild = false;
                    break;
                }
            }
            if(!enableChild){
                return;
            }
        }

        if (adultNumber > 0) {
            // Each adult may bring at most two children. For example, 2 adults allow up to 4
            // children, so 5 children are rejected.
            if (childNumber > adultNumber * 2) {
                showError("最多一个成人带两个儿童");
                return;
            }
        }else{
            // With no adults, any child is rejected.
            if(childNumber > 0){
                showError("儿童乘机须有18岁以上成人携带");
                return;
            }
            //不能都为儿童
        }

        Intent intent = new Intent();
        // The chosen passengers are returned in list order under KEY_SELECT_PASSENGER.
        intent.putExtra(KEY_SELECT_PASSENGER, resultList);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the add-passenger request reloads the list. The confirm
        // panel is shown once the presenter reports passengers.
        if (requestCode == REQUEST_CODE_ADD_PASSENGER && resultCode == RESULT_OK) {
            List<PassengerBean> list = ((SelectPassengerContract.Presenter) presenter).getPassengers();
            if (!CommonUtils.isEmpty(list)) {
                errorLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
            }
            passengerAdapter.setPassengers(list);
            passengerAdapter.setSelection(((SelectPassengerContract.Presenter) presenter).getSelection());
            // Setting the adapter again makes the ListView rebuild its rows from the refreshed
            // passengers and selection.
            passengerListView.setAdapter(passengerAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired across onResume and onPause.
        PageTracker.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
