package com.mg.kode.kodebrowser.managers;

import android.content.Context;

/**
 * Stand-in for the billing service: unpaid, unless a test stored "premium" in the "billing" preferences.
 */
public class KodeUserManager {

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences("billing", Context.MODE_PRIVATE).getBoolean("premium", false);
    }
}
