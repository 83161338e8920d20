/*
 * Holds app-wide values in static fields: the two send-mode flags, the access hash, the
 * application Context, FA_PRICE and EN_PRICE, scroll and back-press values, and enums for drawer
 * items, sender modes and user types. Only the two send-mode flags are final, so any class can
 * overwrite the rest and every reader sees the change. APP_CONTEXT stays null until something
 * assigns it.
 */
package com.vallafen.pc;

import android.content.Context;

public class Constant {
    public static final int SEND_SMS_BY_DEVICE = 0;
    public static final int SEND_SMS_BY_INTERNET = 1;
    public static String ACCESS_HASH = "YOUR_ACCESS_HASH";
    public static Context APP_CONTEXT;
    public static int SPLASH_DISPLAY_LENGTH = 100;
    public static int CURRENT_USER_ID = 0;
    /**
     * These four key fields each hold their own name as text.
     */
    public static String IS_TEXT_PERSIAN = "IS_TEXT_PERSIAN";
    public static String TEXT_MESSAGE = "TEXT_MESSAGE";
    public static String MASSIVE_SENDER = "MASSIVE_SENDER";
    public static String MASSIVE_MODEL = "MASSIVE_MODEL";
    public static int FA_PRICE = 0;
    public static int EN_PRICE = 0;
    public static int SCROLL_POSITION = 0;

    public static long BACK_PRESSED = 0;

    public enum DRAWER_MENU {
        MESSAGES, SEND_DOCUMENT, CHANGE_PASSWORD, CHARGE, HELP, FEATURE, MESSAGE_TAB, PERSON, SETTING, TICKET, EXIT, BUY_NUMBER
    }

    public enum SENDER_MASSIVE {
        AREA, POSTAL_CODE_7_PROVINCE, JOBS, POSTAL_CODE, IRANCELL_2, IRANCELL, OLD_GENDER
    }

    public enum USER_TYPE {
        ADMIN(1),
        ADVISER(2);

        private int value;

        USER_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
