/*
 * Shows the document types the presenter supplies as a list, with the current upload state as
 * text. Tapping a type opens a file chooser. The chosen file is copied to the cache and handed to
 * the presenter under that type's code. onCreate asks for the types and then the state, and each
 * successful upload asks for the state again. The tapped type waits in a field between the tap and
 * the chooser's result.
 */
package com.vallafen.tms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallafen.component.TextBlock;
import com.vallafen.pc.Constant;
import com.vallafen.pc.UploadDocumentTypeModel;
import com.vallafen.presenter.upload_document.UploadDocumentContract;
import com.vallafen.presenter.upload_document.UploadDocumentPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.tools.ViewUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the documents the panel asks for; choosing a file for one uploads it under its code.
 */
public class UploadDocumentActivity extends AppCompatActivity implements UploadDocumentContract.UploadDocumentView {

    /**
     * Request code for the file chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK_FILE = 1;

    private TextBlock lblState;
    private ListView lstDocuments;
    /**
     * Starts empty and is replaced by onGetUploadDocumentTypeList, so a tapped position indexes
     * the same list that built the adapter.
     */
    private List<UploadDocumentTypeModel> documentTypes = new ArrayList<>();
    private UploadDocumentTypeModel selectedType;
    private UploadDocumentContract.UploadDocumentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        Constant.APP_CONTEXT = getApplicationContext();
        lblState = findViewById(R.id.lblState);
        lstDocuments = findViewById(R.id.lstDocuments);
        lstDocuments.setOnItemClickListener((adapterView, view, position, id) -> {
            // Kept in a field because the chooser answers later, in onActivityResult, which needs
            // to know which type the file is for.
            selectedType = documentTypes.get(position);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any MIME type may be picked.
            intent.setType("*/*");
            startActivityForResult(intent, PICK_FILE);
        });
        presenter = new UploadDocumentPresenterImpl(this);
        presenter.createUploadDocumentTypeModelList();
        presenter.checkUploadDocumentState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the result belongs to another request, the chooser was cancelled
        // (resultCode not RESULT_OK), no intent came back, or no type was tapped.
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null || selectedType == null) return;
        try {
            // copyToCache gets the type's code as its third argument. Any exception from the copy
            // or the upload call is shown as an error toast.
            presenter.uploadDocument(selectedType.getCode(), ViewUtils.copyToCache(this, data.getData(), selectedType.getCode()));
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        Toasty.error(this, message, Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onNetworkError() {
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void navToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onGetUploadDocumentTypeList(List<UploadDocumentTypeModel> uploadDocumentTypeModelList) {
        // The list is stored as given and becomes the source for position lookups in the click
        // listener.
        documentTypes = uploadDocumentTypeModelList;
        List<String> titles = new ArrayList<>();
        for (UploadDocumentTypeModel type : documentTypes) titles.add(type.getTitle());
        lstDocuments.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onSuccess() {
        Toasty.success(this, getString(R.string.success), Toast.LENGTH_LONG, false).show();
        // Asks for the state again so the label reflects the upload just made.
        presenter.checkUploadDocumentState();
    }

    @Override
    public void checkUploadDocumentState(String result) {
        lblState.setText(result);
    }
}
