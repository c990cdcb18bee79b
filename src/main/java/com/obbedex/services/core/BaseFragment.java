package com.obbedex.services.core;

import android.app.Fragment;

/**
 * Base of the SDK's pages, which the navigator shows in an activity.
 */
public class BaseFragment extends Fragment {
}
