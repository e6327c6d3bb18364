/*
 * Lets the user pick a contact and returns that contact's name and phone to the caller as an
 * activity result. The contact comes either from a list of passengers passed in by the caller or
 * from the device's address book. The passenger list arrives as a serializable extra and backs
 * both the adapter and the tap handler. Picking from the address book first checks READ_CONTACTS;
 * if it is missing, a permission request is sent, and a grant leads to the same pick intent. The
 * picked contact URI is queried for the contact's id and name, and then the phone table is queried
 * by that id.
 */
package net.garvitor.biqu.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.manager.PermissionManager;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.main.adapter.PassengerAdapter;

public class SelectContactActivity extends BaseActivity {

    public static final String KEY_CONTACT_DATA = "SELECT_CONTACT_KEY_CONTACT_DATA";
    public static final String KEY_CONTACT_NAME = "SELECT_CONTACT_KEY_CONTACT_NAME";
    public static final String KEY_CONTACT_PHONE = "SELECT_CONTACT_KEY_CONTACT_PHONE";

    public static final int REQUEST_PICK_CONTACT = 100;
    public static final int REQUEST_READ_CONTACTS_PERMISSION = 1;

    private List<PassengerBean> passengers;
    private ListView contactList;
    private RelativeLayout pickButton, emptyLayout;
    private TextView pickButtonText, emptyText;
    private PassengerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_passenger);
        setTitleText("选择联系人");

        // The extra may be absent, leaving passengers null. setupViews passes it to the adapter as
        // is, and CommonUtils.isEmpty decides whether the empty message shows.
        passengers = (List<PassengerBean>) getIntent().getSerializableExtra(SelectContactActivity.KEY_CONTACT_DATA);

        findViews();
        setupViews();
    }

    private void findViews() {
        contactList = (ListView) findViewById(R.id.lv_ticket_select_passenger);
        pickButton = (RelativeLayout) findViewById(R.id.rl_ticket_select_ok);
        pickButtonText = (TextView) findViewById(R.id.tv_ticket_select_ok);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_select_passenger_error);
        emptyText = (TextView) findViewById(R.id.tv_select_passenger_error);
    }

    private void setupViews()
    {
        pickButtonText.setText("从通讯录中选取");

        adapter = new PassengerAdapter(this);
        adapter.setData(passengers);
        contactList.setAdapter(adapter);

        // The list stays attached even when it is empty; the empty layout is shown with a prompt
        // to use the address book.
        if (CommonUtils.isEmpty(passengers)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("暂无联系人信息，请从通讯录中选取");
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes passengers directly, which holds because the adapter was given
                // this same list.
                PassengerBean passenger = passengers.get(position);
                Intent intent = new Intent();
                intent.putExtra(SelectContactActivity.KEY_CONTACT_NAME, passenger.getName());
                intent.putExtra(SelectContactActivity.KEY_CONTACT_PHONE, passenger.getPhone());
                // Both ways of choosing a contact end the same way: RESULT_OK with the name under
                // KEY_CONTACT_NAME and the phone under KEY_CONTACT_PHONE.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the permission is already held, the pick intent starts at once. Otherwise the
                // answer comes back in onRequestPermissionsResult with code
                // REQUEST_READ_CONTACTS_PERMISSION.
                if (PermissionManager.getInstance().hasPermission(SelectContactActivity.this, Manifest.permission.READ_CONTACTS)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, SelectContactActivity.REQUEST_PICK_CONTACT);
                } else {
                    List<String> requests = new ArrayList<String>();
                    requests.add(Manifest.permission.READ_CONTACTS);
                    PermissionManager.getInstance().requestPermissions(SelectContactActivity.this, requests, SelectContactActivity.REQUEST_READ_CONTACTS_PERMISSION);
                }
            }
        });
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty results
        if (requestCode == SelectContactActivity.REQUEST_READ_CONTACTS_PERMISSION && grantResults.length > 0) {
            // Only READ_CONTACTS was requested, so grantResults[0] is its answer. A denial shows
            // the settings tip and leaves this screen open.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, SelectContactActivity.REQUEST_PICK_CONTACT);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                PermissionManager.getInstance().showSettingsTip(this, PermissionManager.tip);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any other request code, is ignored and the screen stays open.
        if (requestCode == SelectContactActivity.REQUEST_PICK_CONTACT && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // If the contact URI yields no row, the method returns early without setting a result,
            // and the screen stays open.
            if (cursor.getCount() == 0) {
                return;
            }
            // The cursor must be on its first row before readContact reads the id and name
            // columns.
            cursor.moveToFirst();

            Pair<String, String> user = readContact(cursor);
            String userName = user.first;
            String userPhone = user.second;
            Intent intent = new Intent();
            intent.putExtra(SelectContactActivity.KEY_CONTACT_NAME, userName);
            intent.putExtra(SelectContactActivity.KEY_CONTACT_PHONE, userPhone);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    private Pair<String, String> readContact(Cursor cursor){

        // readContactFields returns the phone at index 0 and the name at index 1, so the pair is
        // built in the reverse of the list order, giving (name, phone).
        String name = readContactFields(cursor).get(1);
        String phone = readContactFields(cursor).get(0);
        return new Pair<>(name, phone);
    }

    // Returns the contact's last phone number (spaces removed) at index 0 and its display name at index 1
    private List<String> readContactFields(Cursor cursor){

        List<String> lists = new ArrayList<>();

        ContentResolver resolver = this.getContentResolver();
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

        String phoneNumber = "";

        // The phone table is queried only for a positive id, and Integer.parseInt requires that id
        // to be numeric. If no query runs or it finds no rows, phoneNumber keeps its initial
        // value.
        if (Integer.parseInt(contactId) > 0) {
            Cursor cursorPhone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" +  contactId,
                    null,
                    null);

            if (cursorPhone != null) {
                try {
                    // Each row overwrites phoneNumber, so rows "111" then "222" leave "222".
                    while (cursorPhone.moveToNext()){
                        phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                } finally {
                    // The phone cursor is closed in finally so that it is released even if reading
                    // a column throws.
                    cursorPhone.close();
                }
            }
        }
        // Only spaces are removed: "138 0000 0000" becomes "13800000000", while dashes or other
        // characters are kept.
        lists.add(phoneNumber.replaceAll(" ", ""));
        lists.add(name);

        return lists;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking brackets the time this screen is visible, with resume reported here and
        // pause in onPause.
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
