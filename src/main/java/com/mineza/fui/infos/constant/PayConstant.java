/*
 * Defines string constants for payment: effect action names, extra keys, pay-mode values and goods
 * categories. Each ACTION_EFFECT_* is built by appending a category path to one shared prefix. The
 * same category literals are repeated in the private EFFECT_* fields and the public GOODS_CLASS_*
 * fields, so a category change must be made in each place.
 */
package com.mineza.fui.infos.constant;

public class PayConstant {
    public static final String PREFIX_ACTION_EFFECT = "action_pay_effect_";// 支付成功的广播前缀
    /**
     * For example, "action_pay_effect_" + "films/member" gives "action_pay_effect_films/member";
     * likewise PREFIX_ACTION_EFFECT + GOODS_CLASS_CHILD_ALBUM equals ACTION_EFFECT_CHILD_ALBUM.
     */
    public static final String ACTION_EFFECT_VIDEO_VIP = PREFIX_ACTION_EFFECT + "films/member";// 成人VIP支付成功
    public static final String ACTION_EFFECT_CHILD_VIP = PREFIX_ACTION_EFFECT + "kids/member";// 儿童VIP支付成功
    public static final String ACTION_EFFECT_VIDEO_ALBUM = PREFIX_ACTION_EFFECT + "films/album";// 成人影片支付成功
    public static final String ACTION_EFFECT_CHILD_ALBUM = PREFIX_ACTION_EFFECT + "kids/album";// 儿童影片支付成功
    public static final String ACTION_EFFECT_VIDEO_SPECIAL_ALBUM = PREFIX_ACTION_EFFECT + "films/albums";// 成人专辑支付成功
    public static final String ACTION_EFFECT_CHILD_SPECIAL_ALBUM = PREFIX_ACTION_EFFECT + "kids/albums";// 儿童专辑支付成功
    public static final String ACTION_EFFECT_GOLD = PREFIX_ACTION_EFFECT + "currency/coin";// 金币使用成功
    /*
     * 商品分类
     */
    private static final String EFFECT_VIDEO_VIP = "films/member";
    private static final String EFFECT_VIDEO_ALBUM = "films/album";
    private static final String EFFECT_SPECIAL_ALBUM = "films/albums";
    private static final String EFFECT_CHILD_VIP = "kids/member";
    private static final String EFFECT_CHILD_ALBUM = "kids/album";
    private static final String EFFECT_CHILD_SPECIAL_ALBUM = "kids/albums";
    private static final String EFFECT_GOLD = "currency/coin";// 使用金币购买——影片、VIP——分类是金币分类“currency/coin”
    /*
     * 传递消息
     */
    public static final String PAY_GOODS_CLASS = "pay_goods_class";//商品分类
    public static final String PAY_GOODS_ID = "pay_goods_id";//商品id
    public static final String PAY_SUCCESS_JSON = "pay_success_json";//支付成功json
    public static final String PAY_TAG = "pay_tag";//支付方标签
    public static final String IS_BUY = "is_buy";//购买or充值
    /**
     * PAY_MODE is the key, and the three PAY_MODE_* strings below are its possible values as
     * written here.
     */
    public static final String PAY_MODE = "pay_mode";//支付方式是金币支付还是二维码支付
    public static final String PAY_MODE_GOLD = "pay_mode_gold";//金币支付
    public static final String PAY_MODE_QR_CODE = "pay_mode_qr_code";//二维码支付
    public static final String PAY_MODE_ACTIVATION_CODE = "pay_mode_activation_code";// 激活码支付
    public static final String PAY_COUPON_ID = "pay_coupon_id";// 券编号
    /*
     * 商品分类
     */
    public static final String GOODS_CLASS_VIDEO_ALBUM = "films/album";// 影片
    public static final String GOODS_CLASS_CHILD_ALBUM = "kids/album";// 亲子影片
    public static final String GOODS_CLASS_VIDEO_SPECIAL_ALBUM = "films/albums";// 影片专辑
    public static final String GOODS_CLASS_CHILD_SPECIAL_ALBUM = "kids/albums";// 亲子影片专辑
}
