/*
 * Static helpers that each take a view or service object as their first argument and pass the
 * remaining arguments, unchanged and in order, to the same-named method on that object, returning
 * its result where there is one. No state is kept, so the helpers can be called in any order.
 */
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

public final class WindowIdApi18$$ExternalSyntheticApiModelOutline0 {
    /**
     * The typed array is handed on as received; this helper does not recycle it.
     */
    public static void saveAttributeDataForStyleable(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * wantsReschedule is forwarded as is; under the JobService contract, true asks the scheduler
     * to run the job again.
     */
    public static void jobFinished(SystemJobService systemJobService, JobParameters jobParameters, boolean wantsReschedule) {
        systemJobService.jobFinished(jobParameters, wantsReschedule);
    }

    /**
     * foregroundServiceType goes straight to the three-argument startForeground overload alongside
     * the id and notification.
     */
    public static void startForeground(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    /**
     * Neither getter caches anything; each call asks the service again.
     */
    public static Application getApplication(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static Context getApplicationContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }
}
