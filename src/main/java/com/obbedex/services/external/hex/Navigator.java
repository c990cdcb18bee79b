package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.obbedex.services.core.BaseFragment;

/**
 * Shows the SDK's pages in an activity's content.
 */
public class Navigator {
    /** Replaces what the activity's content shows; with addToBackStack, back returns to it. */
    public void showFragment(BaseFragment fragment, boolean addToBackStack, Activity activity) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
