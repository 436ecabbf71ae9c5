// Stand-in for the Umeng share service's settings (the share service is not rebuilt).
package com.umeng.socialize;

public class Config {

    public static String REDIRECT_URL = "";
}
