// Stand-in for the RxPermissions library (not served by the registry): it asks nothing of the
// user and answers whether every permission is already granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import rx.Observable;

public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context without touching it: callers create this before the activity is attached.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions)
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
            return true;
        });
    }
}
