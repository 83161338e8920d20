package androidx.transition;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Each method only forwards one platform call, so that callers hold no direct reference to APIs
 * missing on older Android versions.
 */
public final class WindowIdApi18$$ExternalSyntheticApiModelOutline0 {
    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        // Also API 29 only, so callers must check the SDK level first.
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void m(SystemJobService systemJobService, JobParameters jobParameters, boolean z) {
        systemJobService.jobFinished(jobParameters, z);
    }

    /**
     * The last argument is the foreground service type, an overload that exists only from API 29.
     */
    public static void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    public static Application m(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static Context getApplicationContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }
}
