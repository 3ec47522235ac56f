package com.example.http;

/**
 * Base host, port and endpoint paths. Each path is relative to HTTPHOST and starts with "/".
 * The JVM system properties app.httphost and app.port, when set, point HTTPHOST and PORT elsewhere.
 */
public class HttpUrls {
    public static final String HTTPHOST = System.getProperty("app.httphost", "https://api.example");
    public static final String PORT = System.getProperty("app.port", "");

    public static final String GET_ADD = "/bnfgngf/xcvxcv";//添加商品信息
    public static final String GET_ORDER_USER_LIST = "/bnfgngf/xbfdg";//获取用户发布的订单信息
    public static final String GET_JIEDAN = "/bnfgngf/xcvsddsff";//接单信息
    public static final String GET_ORDER_LIST = "/bnfgngf/unauth/asdgfvasdvsdv";//获取所有的接单信息以及订单信息
    public static final String GET_USERINFO = "/user/getUserInfo";//用户信息
    public static final String GET_USERINFOADDURL = "/bnfgngf/unauth/zxcbvzxcv";//收货地址
    public static final String GET_USERINFOADD = "/user/unauth/getUserInfoAdd";
    public static final String LOGIN = "/user/unauth/login";
    public static final String REGISTER = "/user/unauth/register";
    public static final String UPDATE_PASSWORD = "/user/updatePassword";
    public static final String UPDATE_INFO = "/user/updateInfo";
    public static final  String UPDATE_DEL = "/user/del";
    public static final  String REMEMBER_ME = "/user/rememberMe";




    /**
     * Builds the URL by plain concatenation: HTTPHOST, then ":", then PORT, then the path, with no
     * separator added. Paths must therefore begin with "/". For example, "/user/del" is appended
     * directly after PORT.
     */
    public static String getUrls(String url) {
        return HTTPHOST + ":" + PORT + url;
    }

    /**
     * http 和 port 合并不做修改
     */
    public static String getUrlsAll(String url) {
        return url;
    }

}
