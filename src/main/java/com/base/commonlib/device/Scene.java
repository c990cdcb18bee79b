package com.base.commonlib.device;

/**
 * Where an attribute is sent; AttriMapTable names an attribute per scene, DEFAULT being the
 * fallback.
 */
public enum Scene {
    DEFAULT,
    BUSINESS,
    REPORT,
    RISK
}
