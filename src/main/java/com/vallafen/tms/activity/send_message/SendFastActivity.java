/*
 * Fills a receiver field with a phone number chosen from the device contacts. onCreate sets the
 * layout, binds the views and asks once for permission to read contacts, showing a warning toast
 * if it is refused. The contact button checks the permission again and, once it is granted, opens
 * the system contact picker with request code PICK_CONTACT. onActivityResult reads every phone row
 * of the picked contact. It writes a lone number into txtReceiver with its hyphens removed, or
 * shows a dialog so the user can choose among several. Cancel closes the activity.
 */
package com.vallafen.tms.activity.send_message;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallafen.component.EditableTextBlock;
import com.vallafen.tms.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SendFastActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches on; a result with any other code falls through
     * the switch and is left alone.
     */
    private final int PICK_CONTACT = 1;
    @BindView(R.id.txtReceiver)
    EditableTextBlock txtReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_fast);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Binding has to follow setContentView, because the lookup needs txtReceiver to be in the
        // inflated layout.
        ButterKnife.bind(this);

        // Asking at start-up means the picker can usually open later without a prompt; the result
        // only decides whether a warning toast appears.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(granted -> {
                    if (!granted) {
                        Toasty.warning(this, "دسترسی های مورد نیاز داده نشد", Toast.LENGTH_LONG, false).show();
                    }
                });

    }

    @OnClick({R.id.btnCancel, R.id.btnSend, R.id.btnSelectFromContact, R.id.btnSelectFromServer})
    public void onClick(View v) {
        // Branches on the id of the clicked view, which is one of the four ids listed in @OnClick.
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSend:
                break;
            case R.id.btnSelectFromContact:
                selectFromContact();
                break;
            case R.id.btnSelectFromServer:
                break;
        }
    }

    private void selectFromContact() {

        // Checks again because the user may have refused at start-up; if the permission is already
        // granted, the picker opens at once with no request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.READ_CONTACTS)
                    .subscribe(granted -> {
                        if (granted) showContactDialog();
                        else {
                            Toasty.warning(this, "دسترسی های مورد نیاز داده نشد", Toast.LENGTH_LONG, false).show();
                        }
                    });
        } else showContactDialog();

    }

    private void showContactDialog() {
        // ACTION_PICK with the contacts content type opens the system contact list, and it returns
        // the chosen contact's URI in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here and leaves the receiver field unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_CONTACT:
                Cursor cursor = null;
                String phoneNumber = "";
                List<String> allNumbers = new ArrayList<String>();
                int phoneIdx = 0;
                try {
                    Uri result = data.getData();
                    // The contact URI ends in the contact id, which is used to select only that
                    // contact's rows in the phone data table.
                    String id = result.getLastPathSegment();
                    cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                    // The column index is looked up once and reused for every row.
                    phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (cursor.moveToFirst()) {
                        // Reads every phone row of the contact; phoneNumber ends up holding the
                        // last row read, which is the one used when there is exactly one.
                        while (cursor.isAfterLast() == false) {
                            phoneNumber = cursor.getString(phoneIdx);
                            allNumbers.add(phoneNumber);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    // Ignored; whatever numbers were read are still offered below.
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    // The array is final because the dialog's click handler captures it to turn
                    // the tapped index back into a number.
                    final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Choose a number");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // item is the position tapped in items.
                            String selectedNumber = items[item].toString();
                            // Only hyphens are removed: "555-0100" becomes "5550100", while spaces
                            // or parentheses stay in the text.
                            selectedNumber = selectedNumber.replace("-", "");
                            txtReceiver.setText(selectedNumber);
                        }
                    });
                    AlertDialog alert = builder.create();
                    // With several numbers the user picks one from the dialog. Otherwise
                    // phoneNumber goes straight into txtReceiver; with none the field keeps its text.
                    if (allNumbers.size() > 1) {
                        alert.show();
                    } else if (!allNumbers.isEmpty()) {
                        String selectedNumber = phoneNumber;
                        selectedNumber = selectedNumber.replace("-", "");
                        txtReceiver.setText(selectedNumber);
                    }
                }
                break;
        }
    }
}
