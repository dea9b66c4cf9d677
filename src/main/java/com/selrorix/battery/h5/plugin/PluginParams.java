/*
 * Gathers the shared constants of the H5 bridge: the common plugin's name, string codes passed to
 * JS through invokeJsFromAndroid, page-type codes for web pages, jump types, and a base path for
 * local JS files on external storage. Everything is static and final, so values are read directly
 * from the class.
 */
package com.selrorix.battery.h5.plugin;

import android.os.Environment;

/**
 * Declared final with only static constants; nothing here holds state.
 */
public final class PluginParams {


    /**
     * 插件名称
     */
    public static final String PLUGIN_COMMON_NAME = "PluginCommon";
    /**
     * ANDROID 调用 JS
     */
    public static final String INVOKE_FROM_ANDROID_ORDER_FILTER = "3001";
    /**
     * Codes sent to JS are strings, numbered from 3001 upward.
     */
    public static final String INVOKE_FROM_ANDROID_ADD_SLOW_DISEASE = "3002";
    //由本地组装二维码返回给H5
    public static final String INVOKE_FROM_ANDROID_PRODUCT_SHARE = "3003";


    /**
     * JS 调用 Android自己组装分享的数据
     */
    public static final int PAY_PARAMS = 1001;
    /**
     * Page-type codes for web pages run from 6001 to 6035; each is a plain int passed along as
     * pageType.
     */
    public static final int WebPageTypeSSQBet = 6001;//双色球投注
    public static final int WebPageTypeDLTBet = 6002;//大乐透投注页面
    public static final int WebPageTypeFuCaiBet = 6003;//福彩投注页面
    public static final int WebPageTypePaiLieBet = 6004;//排列3投注页面
    public static final int WebPageTypeElevenPickBet = 6005;//十一选五投注
    public static final int WebPageTypeFootBallBet = 6006;//足彩投注页面
    public static final int WebPageTypeBasketBallBet = 6007;//篮彩投注页面
    public static final int WebPageTypeSSQOrder = 6008;//双色球订单页面
    public static final int WebPageTypeDLTOrder = 6009;//大乐透订单页面
    public static final int WebPageTypeFuCaiOrder = 6010;//福彩订单页面
    public static final int WebPageTypePaiLieOrder = 6011;//排列3订单页面
    public static final int PHONE_BIND=6012;//手机绑定
    public static final int EXTEND_PAGE=6013;//推广
    public static final int REGISTER_PAGE=6014;//注册
    public static final int KUAI3_PAGE=6015;//快三胜负大小
    public static final int SCORE_PAGE=6016;//积分中心
    public static final int GOD_PAGE=6017;//老司机专家预测
    public static final int INFO_PAGE=6018;//资讯列表
    public static final int PRIZE_PAGE=6019;//开奖
    public static final int PRIZE_LIST_PAGE=6020;//开奖列表
    public static final int TREND_CHART_PAGE=6021;//走势图
    public static final int ACTIVITY_PAGE=6022;//活动
    public static final int KUAI3_PAGE_NEW=6023;//快三
    public static final int ORDER_SCORE_PAGE = 6025;//订单积分页面
    public static final int REN_XUAN_9 = 6026;//任选9场投注页面
    public static final int REN_XUAN_14 = 6027;//任选14场投注页面
    public static final int XUAN_5_OF_11_COMMON = 6028;//11选5普通投注页面
    public static final int KUAI3_COMMON = 6029;//快3普通投注页面
    public static final int PIC_TRANFER = 6030;
    public static final int CAIDIAN_MAP = 6031; //地理位置
    /**
     * 6024 is declared out of sequence, between 6031 and 6032, but still fills the gap between
     * 6023 and 6025.
     */
    public static final int WebPageTypeElevenPickBet_Old = 6024;//十一选五投注
    public static final int MASTER_DETAIL_PAGE = 6032; //大师详情
    public static final int MASTER_HOME_LIVE = 6033;
    public static final int MASTER_ORDER_LIST = 6034;
    public static final int MASTER_SELLING_INFO_DETAIL = 6035;
    /**
     * H5
     */
    public static final int H5_PAY_PAGE = 2006;
    /**
     * H5 page codes form the 2003 to 2010 block, with H5_PAY_PAGE (2006) listed first.
     */
    public static final int H5_BUY_LIST = 2004;
    public static final int H5_ACCOUNT_DETAIL = 2003;
    public static final int H5_RECHARGE = 2005;
    public static final int H5_BROKEN_PAGE = 2007;
    public static final int H5_BUY_LIST_DETAIL = 2008;
    public static final int H5_RECHARGE_SUCCESS = 2009;
    public static final int H5_BUY_READ_LIST = 2010;
    /**
     * 三方合作断链页面
     */
    public static final int THIRD_MISS_PAGE = 2200;
    /**
     * 本地JS文件存放地址
     */
    public static final String LOCAL_BASE_URL = Environment.getExternalStorageDirectory() + "/data/com.selrorix.battery/js/";
    /**
     * 页面跳转定义
     */
    public static final int PAGE_JUMP_ORGINAL_ANDROID = 1;
    /**
     * PI_SkipApp.skipApp compares jumpType with this value; 1, the native jump, has no branch
     * there.
     */
    public static final int PAGE_JUMP_H5 = 2;
    /**
     * Negative values keep these page ids apart from the positive codes above; the list skips -20.
     */
    public static final int PAGE_SLOW_DISEASE = -15;
    public static final int PAGE_SPECIAL_COLLECTION = -16;
    public static final int PAGE_HEALTH_INFO = -17;
    public static final int PAGE_SPECIAL_SHARE = -18;
    public static final int PAGE_STATIC_COUPON_HELP = -19;
    /**
     * PAGE_STATIC is positive, unlike its neighbours, and falls outside the 2003 to 2010 and 6001
     * to 6035 blocks.
     */
    public static final int PAGE_STATIC = 2999;
    /**
     * 呼吸管理检查列表
     */
    public static final int PAGE_HEALTH_CHECK_LIST = -21;
    /**
     * 跳转外链
     */
    public static final int PAGE_OUTER_LINLK = 2023;
}
