package com.calvalio.networkprobe.bean;

/**
 * One probe address of the config's "configs" array: {"protocol":"http","host":"...","port":80}.
 */
public class AddressBean {
    public String protocol;
    public String host;
    public int port;
}
