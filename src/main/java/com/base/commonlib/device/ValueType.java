package com.base.commonlib.device;

/**
 * How DeviceUtil answers: CACHE keeps the first non-empty value it read, REAL_TIME reads the
 * platform again.
 */
public enum ValueType {
    CACHE,
    REAL_TIME
}
