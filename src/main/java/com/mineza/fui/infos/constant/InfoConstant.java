/*
 * Holds only public static final String and int constants for a user-info module: action names
 * that the inline comments label as broadcasts, extra keys, module identifiers and result codes.
 * There are no methods or state. Code that compares against these values needs the exact strings,
 * so editing a value changes what every sender and receiver must agree on.
 */
package com.mineza.fui.infos.constant;

public class InfoConstant {
    public static final String ACTION_GET_GETUI_ID = "action_get_getui_id";// 获取个推ID
    public static final String ACTION_REQUEST_REFRESH_USER_INFO = "action_request_refresh_user_info";// 请求刷新个人信息
    // 信息变更的广播
    public static final String ACTION_USER_INFO_CHANGED = "action_user_info_changed";// 用户信息UserInfo变更广播
    public static final String ACTION_MESSAGE_CHANGED = "action_message_changed";// 消息变更广播
    /**
     * Unlike most action values here, this one has no "action_" prefix, and the next one starts
     * with "broadcast_", so anything matching on a shared prefix would miss both.
     */
    public static final String ACTION_BUY_GOLD_SUCCESS = "buy_gold_success";// 购买金币成功广播
    public static final String ACTION_BASE_USER_INFO_CHANGED = "broadcast_base_user_info_changed";// 登录注销BaseUserInfo变更广播
    public static final String ACTION_LOGIN_OUT = "action_login_out";// 调用者登录注销广播
    /**
     * This constant and the next carry the same comment but differ in value
     * ("action_message_insert" versus "bftv_broadcast_action_message"), so a filter registered for
     * one never matches the other.
     */
    public static final String ACTION_MESSAGE_INSERT = "action_message_insert";// 推送信息广播
    public static final String ACTION_MESSAGE = "bftv_broadcast_action_message";// 推送信息广播

    /**
     * 消息的Json
     */
    public static final String MESSAGE_JSON = "message_json";
    public static final String MESSAGE_INSERT_JSON = "message_insert_json";

    public static final String ACTION_MESSAGE_BOARD = "bftv_broadcast_action_message_board";// 消息推送广播
    public static final String RECEIVER_ACTION_FORCE_LOGIN_OUT = "receiver_action_force_login_out";// 强制登出
    public static final String ACTION_LAUNCHER_FORCE_REFRESH = "bftv_broadcast_action_launcher_force_refresh";// 强制刷新
    public static final String MESSAGE_BOARD_JSON = "message_board_json";
    public static final String LAUNCHER_FORCE_REFRESH_JSON = "launcher_force_refresh_json";

    /**
     * 获取完整用户信息和获取基础用户信息，用户信息返回结果
     */
    public static final String GET_BASE_USER_INFO = "getBaseUserInfo";
    public static final String GET_USER_INFO = "getUserInfo";
    /**
     * The value is camelCase "unReadFansCount", unlike the snake_case keys around it, and despite
     * the name it is a name string, not a numeric index.
     */
    public static final String USER_INFO_COLUMN_INDEX_UNREAD_FANS_COUNT = "unReadFansCount";// UserInfo中未读粉丝数量
    public static final String PARCELABLE_USER_INFO = "ParcelableUserInfo";// 包装的UserInfo

    public static final String UPDATE_USER_INFO_TYPE = "update_user_info_type";// 更新的用户信息类型
    public static final String UPDATE_USER_INFO_TYPE_VIP_WILL_EXPIRE = "update_user_info_type_vip_will_expire";// 更新的用户信息类型——vip过期前准备
    public static final String UPDATE_USER_INFO_DELAY_TIME = "update_user_info_delay_time";// 更新用户信息的延迟时间

    public static final String GET_USER_INFO_SUCCEED = "get_user_info_succeed";// 获取用户信息成功


    public static final String FANS_INFO_CHANGED = "fans_info_changed";
    public static final String NEW_FANS_COUNT = "new_fans_count";
    /**
     * USER_CENTER_MODULE is the key, and each of the seven USER_CENTER_MODULE_* values below
     * extends it with a suffix, for example "user_center_module" + "_vip".
     */
    public static final String USER_CENTER_MODULE = "user_center_module";// 个人中心跳转页
    public static final String USER_CENTER_MODULE_VIDEOS = "user_center_module_videos";
    public static final String USER_CENTER_MODULE_SONGS = "user_center_module_songs";
    public static final String USER_CENTER_MODULE_FUNS = "user_center_module_funs";
    public static final String USER_CENTER_MODULE_ATTENTION = "user_center_module_attention";
    public static final String USER_CENTER_MODULE_SETTING = "user_center_module_setting";
    public static final String USER_CENTER_MODULE_VIP = "user_center_module_vip";
    public static final String USER_CENTER_MODULE_ORDER_HISTORY = "user_center_module_order_history";
    /**
     * The OTHER_CENTER_MODULE_* set covers only videos, songs, funs and attention, with no
     * setting, vip or order-history counterparts.
     */
    public static final String OTHER_CENTER_MODULE_VIDEOS = "other_center_module_videos";
    public static final String OTHER_CENTER_MODULE_SONGS = "other_center_module_songs";
    public static final String OTHER_CENTER_MODULE_FUNS = "other_center_module_funs";
    public static final String OTHER_CENTER_MODULE_ATTENTION = "other_center_module_attention";
    public static final String LOGIN = "login";
    public static final String TOKEN_EXPIRED = "token_expired";
    public static final String GO_TO_USER_CENTER = "go_to_user_center";
    public static final String PURPOSE = "purpose";
    public static final String VIP_ID = "vip_id";

    /**
     * The three result codes are the distinct consecutive ints 1001 to 1003. A caller tells
     * outcomes apart by equality, so a new code must not reuse one of them.
     */
    public static final int GET_USER_INFO_RESULT_CODE = 1001;// 返回的结果码
    public static final int FINISH_RESULT_CODE = 1002;
    public static final int GET_USER_INFO_RESULT_CODE_FOR_THIRD = 1003;
}
