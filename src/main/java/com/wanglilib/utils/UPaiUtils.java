package com.wanglilib.utils;

/**
 * The image CDN, whose images take the "!app.android.*" thumbnail suffixes.
 */
public class UPaiUtils {

    private static final String CDN_HOST = ".upaiyun.com/";

    public static boolean checkUrl(String url) {
        return url != null && url.contains(CDN_HOST);
    }
}
