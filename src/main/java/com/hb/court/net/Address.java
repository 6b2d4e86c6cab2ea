/*
 * Builds the default server root from protocol, host, port and path. The court.base_url system
 * property, read once at class load, replaces it.
 */
package com.hb.court.net;

public class Address {
    public static final String PROTOCOL = "http";
    public static final String IP = "203.0.113.10";
    public static final String PORT = "9080";
    public static final String MAIN = "gfcmsappweb";
    /** 服务器地址，可由系统属性 court.base_url 指定 */
    public static String BASE_URL = System.getProperty("court.base_url",
            PROTOCOL + "://" + IP + ":" + PORT + "/" + MAIN);

}
