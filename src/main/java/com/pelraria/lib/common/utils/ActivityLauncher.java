/*
 * Starts an activity by class, with optional extras, from any kind of Context.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {

    public static void start(Context context, Class<? extends Activity> clazz) {
        start(context, clazz, null);
    }

    public static void start(Context context, Class<? extends Activity> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        // Null extras mean none are added.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws; an Activity launches into its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
