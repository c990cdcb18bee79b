package com.base.commonlib.config;

import java.util.List;
import java.util.Map;

/**
 * The attribute config the server hands out: which attribute codes each business path sends, and
 * which codes are blocked everywhere. Field names are the JSON keys.
 */
public class AttriConfig {
    /** Attribute codes under a params key. */
    public Map<String, List<Integer>> paramsMap;
    /** Business paths and the params key each one uses. */
    public List<DataListBean> dataList;
    /** Attribute codes that must not be sent. */
    public List<Integer> blockedField;

    public static class DataListBean {
        public String pathName;
        public String paramsKey;
    }
}
