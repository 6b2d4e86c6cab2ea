package com.hb.court.net;

public class Address {
    public static final String PROTOCOL = "http";
    public static final String IP = "203.0.113.10";
    public static final String PORT = "9080";
    public static final String MAIN = "gfcmsappweb";
    public static String BASE_URL = PROTOCOL + "://" + IP + ":" + PORT + "/" + MAIN;

}
