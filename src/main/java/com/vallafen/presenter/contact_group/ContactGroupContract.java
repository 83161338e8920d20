/*
 * Declares what a contact-group screen and its presenter call on each other. The presenter fetches
 * groups and a group's numbers from the server and manages locally stored drafts, and it reports
 * results or failures back through the view.
 */
package com.vallafen.presenter.contact_group;

import com.vallafen.pc.ContactGroupModel;
import com.vallafen.pc.draft_message.DraftMessage;

import java.util.List;

public interface ContactGroupContract {
    interface ContactGroupView {

        void onNetworkError();

        void onError(String message);

        void navToLogin();

        void getContactGroupList(List<ContactGroupModel> list);

        void getContactGroupNumber(String id, String number);
    }

    interface ContactGroupPresenter {

        void getContactGroupList();

        void getContactGroupNumber(String id);

        List<DraftMessage> getDraftMessageList();

        long saveDraftMessage(DraftMessage draftMessage);

        void removeDraft(long id);

    }
}
