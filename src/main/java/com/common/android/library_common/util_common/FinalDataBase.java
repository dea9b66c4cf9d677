/*
 * Derives two spellings of one server root at class load time. A root ending in "/" is kept as it
 * is for server_interface_api and has that slash cut off for base_url. Reassigning one field does
 * not update the other.
 */
package com.common.android.library_common.util_common;

/**
 * 服务器地址等公共配置
 * 地址来自系统属性"battery.server", 默认是本机的后台服务; 字段不是final, 运行中可以改
 */
public class FinalDataBase {

    /** 服务器根地址(系统属性battery.server) */
    private static final String SERVER = System.getProperty("battery.server", "http://127.0.0.1:8686/");

    /**
     * 接口基地址, 以"/"结尾(Retrofit的要求); 相对的图片路径和H5路径也拼在它后面
     */
    public static String server_interface_api = SERVER.endsWith("/") ? SERVER : SERVER + "/";

    /**
     * 网页根地址, 不以"/"结尾, 使用时拼"/help/index.html"这样的路径
     */
    public static String base_url = SERVER.endsWith("/") ? SERVER.substring(0, SERVER.length() - 1) : SERVER;

    public FinalDataBase() {
    }
}
