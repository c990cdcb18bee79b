package com.base.commonlib.config;

/**
 * Body of GET /sdk-hot-deploy/businessPath/client/config.
 */
public class AttriConfigResponse {
    public AttriConfig data;
}
