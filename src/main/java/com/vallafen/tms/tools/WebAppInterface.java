package com.vallafen.tms.tools;

import android.content.Context;

/**
 * The object a WebView page reaches as "Android". The pages call no method of it yet.
 */
public class WebAppInterface {

    private final Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }
}
