/*
 * Shows the logged-in user's notice messages in a list, with a clear-all action in the title bar,
 * delete on long press and open on tap for one message type. It is an MVP view: onCreate asks the
 * NoticeContract presenter to load notices, and the presenter answers through showMessages, which
 * stores the list, feeds the adapter and switches between the empty-state views and the clear
 * action. onResume checks whether a push notification click started the activity and, if the
 * click's JSON carries an id, asks the presenter to open that message. The back key and the title
 * back button both start MainActivity and finish this screen.
 */
package net.garvitor.biqu.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.bean.Message;
import net.garvitor.biqu.common.manager.AddressCache;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.dialog.ConfirmDialog;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.adapter.NoticeAdapter;
import net.garvitor.biqu.main.fragment.HomeFragment;
import net.garvitor.biqu.main.mvp.contract.NoticeContract;
import net.garvitor.biqu.main.mvp.presenter.NoticePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends MvpBaseActivity implements NoticeContract.View {
    private NoticeAdapter adapter;
    private List<Message> messages;
    private static final int PAGE_SIZE = 10;
    ListView listView;
    ImageView emptyImage;
    TextView emptyText;
    private LinearLayout clearLayout;
    private ConfirmDialog clearDialog = null;
    private TipsDialog deleteDialog;
    /**
     * Holds the id read from a push click's custom content in onResume.
     */
    private String pushMessageId;
    /**
     * Passed to deleteMessage: false when clearing everything, true when deleting a single
     * message.
     */
    private boolean refreshFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login the activity finishes and returns before setContentView, so none of the
        // view, adapter or presenter calls below run.
        if (!AddressCache.getInstance().isLoggedIn()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_notice_list);
        setTitleText("通知信箱");
        bindViews();

        adapter = new NoticeAdapter(this);
        listView.setAdapter(adapter);
        //通知消息
        ((NoticeContract.Presenter) presenter).loadNotices(HomeFragment.NOTICE_CATEGORY_ID);
        // messages is assigned only in showMessages, so the empty state shows here unless the
        // presenter has already delivered a non-empty list during loadNotices.
        if (CommonUtils.isEmpty((Object) messages)) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            clearLayout.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            clearLayout.setVisibility(View.VISIBLE);
        }

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true consumes the long press, so no item click follows it.
                showDeleteDialog(i);
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list last given to the adapter, so messages and the adapter
                // must stay in step.
                Message message = messages.get(position);

                // Only messages of this type with a non-empty Android URL are tracked and opened;
                // tapping any other message does nothing.
                if ("分".equals(message.getType())) {
                    if (!CommonUtils.isEmpty((Object) message.getAndroidUrl())) {
                        HashMap<String, String> trackEventParameter = new HashMap<>();
                        trackEventParameter.put("ref", "1");
                        PageTracker.trackEvent(NoticeListActivity.this, new PageTracker.TrackEvent("ac60", trackEventParameter));
                        ((NoticeContract.Presenter) presenter).openMessage(message);
                    }
                }
            }
        });
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_notice);
        emptyImage = (ImageView) findViewById(R.id.iv_notice);
        emptyText = (TextView) findViewById(R.id.tv_notice);
    }


    /**
     * Returns newPresenter(), which subclasses can override to supply a different
     * NoticeContract.Presenter.
     */
    @Override
    protected BasePresenter addLeftView() {
        return newPresenter();
    }

    protected NoticeContract.Presenter newPresenter() {
        return new NoticePresenter();
    }


    @Override
    public void showMessages(List<Message> list) {
        if (!(list == null || list.isEmpty())) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            clearLayout.setVisibility(View.VISIBLE);
            messages = list;
            adapter.setMessages((List<Message>) messages);
            adapter.notifyDataSetChanged();

        } else {
            messages = list;
            adapter.setMessages((List<Message>) messages);
            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            clearLayout.setVisibility(View.GONE);
        }

        dismissProgressDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent instead of the one that
        // first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageTracker.onPageStart(this);
        // A non-null result means the activity was opened from a push notification click.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            //获取自定义key-value
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    // 这里获取自己的json字段内容：
                    JSONObject obj = new JSONObject(customContent);

                    // A missing "id" key makes getString throw JSONException, which is only
                    // printed, so the message is neither opened nor reloaded.
                    pushMessageId = obj.getString("id");
                    if (pushMessageId != null) {
                        ((NoticeContract.Presenter) presenter).openPushMessage(pushMessageId);
                    } else {
                        ((NoticeContract.Presenter) presenter).reloadNotices();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isKeyBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isKeyBack = false;
            startActivity(new Intent(NoticeListActivity.this, MainActivity.class));
            finish();

        } else {
            isKeyBack = super.onKeyDown(keyCode, event);
        }
        return isKeyBack;
    }

    @Override
    protected View.OnClickListener createDefaultBackListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
    }

    @Override
    protected View createCustomTitleView() {
        clearLayout = new LinearLayout(this);
        clearLayout.setGravity(17);
        clearLayout.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
        clearLayout.setPadding((int) (16.0f * screenDensity), 0, (int) (16.0f * screenDensity), 0);
        clearLayout.setDuplicateParentStateEnabled(true);
        TextView textView = new TextView(this);
        textView.setGravity(17);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_yellow));
        textView.setTextSize(1, 14.0f);
        textView.setText("清空");
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog(NoticeListActivity.this);
                }
                // The content is set only when the dialog is not already showing, but both
                // listeners are bound again on every click.
                if (!clearDialog.isShowing()) {
                    clearDialog.setContent("您确定要移除全部信息么？");
                }
                clearDialog.show();
                clearDialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                        // Clear-all passes an empty id, a fixed type, no list and position 0.
                        refreshFlag = false;
                        ((NoticeContract.Presenter) presenter).deleteMessage("", "a", refreshFlag, null, 0);
                    }
                });
                clearDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearDialog.dismiss();
                    }
                });
            }
        });
        clearLayout.addView(textView);
        return clearLayout;
    }

    @Override
    public String getPageName() {
        return "tzxx";
    }

    /**
     * The dialog is created once at five sixths of the screen width, and its listeners are rebound
     * on each call so they capture the current position. Delete reads messages.get(position) when
     * clicked, so the list must still hold that index.
     */
    public void showDeleteDialog(final int position) {

        if (null == deleteDialog) {
            deleteDialog =
                    new TipsDialog(this, DisplayUtils.getScreenSize(this).x / 6 * 5, R.layout.delete_dialog,
                            Gravity.CENTER, 0);
        }
        TextView titleTv = (TextView) deleteDialog.findViewById(R.id.del_title);

        TextView ok = (TextView) deleteDialog.findViewById(R.id.del_ok);
        TextView cancel = (TextView) deleteDialog.findViewById(R.id.del_cancel);
        titleTv.setText("移除此信息");

        ok.setText("删除");
        cancel.setText("取消");

        ok.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View arg0) {
                Message message = messages.get(position);
                refreshFlag = true;
                ((NoticeContract.Presenter) presenter).deleteMessage(message.getId(), message.getType(), refreshFlag, messages, position);
                deleteDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View arg0) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
