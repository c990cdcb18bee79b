package com.obratix.android.uo.utils;

import com.base.commonlib.buvid.DigestUtils;
import com.obratix.android.proxy.one.R;
import com.obratix.android.uo.api.net.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Signs a request's pairs with the app key (string resource one_appkey): the pairs sorted by name
 * (pairs of one name keep their order), written name=value joined by '&' (a null value as ""),
 * the key appended, then MD5 in lower-case hex.
 */
public class SignUtils {
    private static final String SIGN = "sign";

    /** Appends the sign pair computed over every pair in the list. */
    public static void addSign(List<BasicNameValuePair> params) {
        String appKey = CommonUtils.getApplication().getString(R.string.one_appkey);
        List<BasicNameValuePair> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<BasicNameValuePair>() {
            @Override
            public int compare(BasicNameValuePair a, BasicNameValuePair b) {
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (BasicNameValuePair pair : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        params.add(new BasicNameValuePair(SIGN, DigestUtils.md5(sb.append(appKey).toString())));
    }
}
