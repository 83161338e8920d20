/*
 * Pairs a bank-message view with its presenter: the presenter loads groups, subgroups of a group
 * id, and messages of a subgroup id, and answers each through the view's matching callback.
 */
package com.vallafen.presenter.bank_message;

import com.vallafen.pc.BankMessageGroupModel;
import com.vallafen.pc.BankMessageModel;
import com.vallafen.pc.BankMessageSubGroupModel;

import java.util.List;

public interface BankMessageContract {

    interface BankMessageView {

        void getBankMessageGroupModelList(List<BankMessageGroupModel> result);

        void getBankMessageSubGroupModelList(List<BankMessageSubGroupModel> result) ;

        void getBankMessageModelList(List<BankMessageModel> result);

        void onError(String messageError);

        void onNetworkError();

        /**
         * Called after a 401 reply, once the stored user has been removed.
         */
        void navToLogin();

    }

    interface BankMessagePresenter {

        void getBankMessageGroupModelList();

        void getBankMessageSubGroupModelList(int id);

        void getBankMessageModelList(int id);

    }
}
