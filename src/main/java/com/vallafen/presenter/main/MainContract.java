/*
 * Declares the two sides of the main screen. The presenter interface is what the screen calls to
 * load the profile, credit, side menu and help setting, or to log out. The view interface is how
 * those results, errors, network failures and login redirects come back.
 */
package com.vallafen.presenter.main;

import com.vallafen.pc.MenuModel;
import com.vallafen.pc.important_message.ImportantMessage;
import com.vallafen.pc.profile.UserProfile;
import com.vallafen.pc.user.User;

import java.util.List;

public interface MainContract {
    interface MainView {

        void onNetworkError();

        void onError(String msg);

        void onSuccess(UserProfile userProfile, User currentUser);

        void onCreateSideMenu(List<MenuModel> drawerItemsList);

        void getCredit(long creditCount);

        void exit();

        void navToLogin();

        void getHelpSetting(boolean helpSetting);
    }

    interface MainPresenter {

        List<ImportantMessage> getImportantMessageList();

        void getUserComplexProfile();

        void createSideMenu();

        void getCredit();

        User findCurrentUser();

        void exit();

        void getHelpSetting();

        void saveHelpSetting(boolean checked);
    }

}
