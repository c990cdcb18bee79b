// Stand-in for the cloud-phone host's message page (another module, not in this project): a plain
// placeholder page.
package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;

/**
 * Makes the message page. The real message page is not in the project, so this one only says what it is.
 */
public class MessageFragmentFactory {
    public static BaseFragment newInstance() {
        return new MessageFragment();
    }

    public static class MessageFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("Messages");
            return text;
        }
    }
}
