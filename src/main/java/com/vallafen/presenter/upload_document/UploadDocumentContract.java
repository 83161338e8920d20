/*
 * Declares the callbacks a document-upload screen receives and the three requests its presenter
 * accepts: listing document types, uploading one file, and checking the upload state.
 */
package com.vallafen.presenter.upload_document;

import com.vallafen.pc.UploadDocumentTypeModel;

import java.io.File;
import java.util.List;

public interface UploadDocumentContract {
    interface UploadDocumentView {
        void onError(String message);

        void onNetworkError();

        void navToLogin();

        void onGetUploadDocumentTypeList(List<UploadDocumentTypeModel> uploadDocumentTypeModelList);

        void onSuccess();

        /**
         * Receives the server's Result string unchanged.
         */
        void checkUploadDocumentState(String result);
    }

    interface UploadDocumentPresenter {
        void createUploadDocumentTypeModelList();

        void uploadDocument(String name , File file);

        void checkUploadDocumentState();
    }
}
