/*
 * Integer codes that tell notification kinds apart across single chats, groups, calls, bans and
 * payments; the class holds only constants. Related variants are mostly formed by appending a
 * digit to a base code: 207 and 2071 form an open/close pair, and 215 grows into 2151 through
 * 2155. The resulting numbers are therefore not ordered by meaning. Every value here is distinct,
 * and a new code must stay distinct, since two kinds sharing a value could not be told apart by
 * anything comparing codes.
 */
package com.lorbedor.imsdk.netty.model;

public class DisplayType {
    /**
     * Default value 0, apart from every notification code below.
     */
    public static final int MSG_TYPE_DEF = 0;
    /**
     * # 【单聊】通知消息
     * # 对方不是你的好友。
     */
    public static final int TYPE_SINGLE_NOT_FRIEND = 105;
    /**
     * # 【单聊】通知消息
     * # 对方已将你拉黑，无法发送消息
     */
    public static final int TYPE_SINGLE_BLACK_BY_OTHER = 1061;
    /**
     * # 【单聊】通知消息
     * # 你已将对方拉黑，无法发送消息
     */
    public static final int TYPE_SINGLE_BLACK_BY_SELF = 106;
    /**
     * # 通知消息，清空聊天记录(文本内容)
     */
    public static final int TYPE_CLEAR_CHAT = 4;
    /**
     * # 【群聊】通知消息
     * # xx邀请xx和xx加入群聊
     */
    public static final int TYPE_GROUP_INVITE_JOIN_REP = 214;
    /**
     * # 【群聊】通知消息(主控端广播)
     * # xx已加入群聊
     * 群里成员收到推送
     */
    public static final int TYPE_GROUP_COME_IN_PERSON = 215;
    /**
     * # 【群聊】通知消息（)
     * # 你已退出该群
     * 被踢的成员收到推送
     */
    public static final int TYPE_GROUP_QUIT_ALREADY = 216;
    /**
     * # 【群聊】通知消息（)
     * # 该群聊已被删除
     * #群主收到推送
     */
    public static final int TYPE_GROUP_DEL_ALREADY = 217;
    /**
     * # 【群聊】通知消息（)
     * # 该群已被禁用
     */
    public static final int TYPE_GROUP_ESTOPPEL_ALREADY = 218;
    /**
     * # 【群聊】通知消息（)
     * # 该群已清除的历史消息
     * # （这时sourceContent=clear）
     */
    public static final int TYPE_GROUP_NOTICE_DELETE = 219;
    /**
     * # 【群聊】通知消息（)
     * # 该群已显示历史消息
     * # （这时sourceContent=0）
     * #
     * # 【群聊】通知消息（)
     * # 该群已隐藏历史消息
     * # （这时sourceContent=7）
     */
    public static final int TYPE_GROUP_SHOW_HISTORY = 220;
    /**
     * 【群会话】通知消息( 群主及管理员收到)
     * 内容示例：您当前已开启新消息免打扰 或 您当前已关闭新消息免打扰
     */
    public static final int TYPE_GROUP_MESSAGE_INFORM_CLOSE = 2361;   // 关闭
    /**
     * Open uses base 236 and close appends 1 to give 2361, matching the other open/close pairs
     * here.
     */
    public static final int TYPE_GROUP_MESSAGE_INFORM_OPEN  = 236;  // 开启

    /**
     * 销毁群
     */
    public static final int TYPE_GROUP_DEL = 205;
    /**
     * 【群聊】通知消息(群里成员收到推送)
     * xx离开了群聊
     */
    public static final int TYPE_GROUP_OUT_PERSON = 203;
    /**
     * 踢人 (被踢者以外收到的推送，存表)
     */
    public static final int TYPE_GROUP_KICK_OUT_PERSON = 204;
    /**
     * 群主变更 (所有人 )
     */
    public static final int TYPE_GROUP_KING_CHANGE = 206;
    /**
     * 【群聊】通知消息（被踢者本人收到）
     * 您已被移除出该群聊
     * 群主variable2值1
     * 这个不要存表
     */
    public static final int TYPE_GROUP_KICK_OUT_ME = 2041;
    /**
     * 【群聊】通知消息（被踢者本人 收到）
     * 由于邀请太多群成员，你已被移除该群，若需再次进群，可与群主联系
     * 群主variable2值2
     * 这个不要存表
     */
    public static final int TYPE_GROUP_KICK_OUT_SYSTEM_VIRTUAL = 2042;
    /**
     * 【群聊】通知消息（被踢者 本人收到）
     * 由于你长时间未发言，已被移除群聊。若需再次进群，可联系群主
     * 群主 variable2肖1
     * 这个不要存表
     */
    public static final int TYPE_GROUP_OUT_ME = 2031;
    /**
     * 【群聊】通知消息（被踢者 本人收到）
     * 由于邀请太多群成员，你已被移除该群，若需再次进群，可与群主联系
     * 群主 variable2值2
     * 这个不要存表
     */
    public static final int TYPE_GROUP_OUT_SYSTEM_VIRTUAL = 2032;
    /**
     * 【群聊】通知消息（被踢的群成员 本人收到）
     * 您已从该群离开且已清空所有聊天记录
     * 群主variable2值3
     * 这个不要存表
     */
    public static final int TYPE_GROUP_KICK_OUT_PERSON_AND_CLEAR_MESSAGE = 2044;
    /**
     * 【群聊】通知消息(主控端广播)
     * 群主已由xx转移给你
     * 群聊普通成员变群主
     */
    public static final int TYPE_GROUP_KING_CHANGE_ME = 2061;
    /**
     * 管理方式为：开启群公告，群里所有成员发的消息内容最前方展示最新的群公告内容，原最前一行文本消息案下移一行
     * 这个消息不用展示，只用更新群公告信息
     */
    public static final int TYPE_GROUP_NOTICE_MODIFY = 208;
    /**
     * 【群聊】通知消息
     * 开启禁言
     */
    public static final int TYPE_GROUP_ESTOPPEL_OPEN = 207;
    /**
     * 【群聊】通知消息
     * 关闭禁言
     */
    public static final int TYPE_GROUP_ESTOPPEL_CLOSE = 2071;
    /**
     * 【群聊】通知消息（群里所有管理 ）
     * xx将成员xx添加为管理员身份
     * 管理身份变化的群成员不收到
     */
    public static final int TYPE_GROUP_MANAGER_ADD_PERSON = 211;
    /**
     * 【群聊】通知消息( 群里所有管理)
     * xx退出管理员身份
     * 管理身份变化的群成员不收到
     */
    public static final int TYPE_GROUP_MANAGER_DEL_PERSON = 2111;
    /**
     * 【群聊】通知消息
     * xx将允许任何成员可以邀请朋友进群关闭。
     * 普通群成员收到 ,普通群成员禁止时候的邀请权限群主管理员不收到
     */
    public static final int TYPE_GROUP_INVITE_JOINED_NOT_FRIEND = 230;
    /**
     * 群通话开启/关闭
     */
    public static final int TYPE_GROUP_NET_CALL_OPEN = 234;
    /**
     * Close code for 234, formed by appending 1.
     */
    public static final int TYPE_GROUP_NET_CALL_CLOSE = 2341;
    /**
     * 【群聊】通知消息
     * 进群身份验证开启/关闭
     */
    public static final int TYPE_GROUP_JOIN_VERIFY_OPEN = 213;
    /**
     * Close counterpart of 213, written as 2131.
     */
    public static final int TYPE_GROUP_JOIN_VERIFY_CLOSE = 2131;
    /**
     * 【群聊】通知消息(群主and管理员 org3)
     * “xxx已开启成员权限。”/“xxx已关闭成员权限。”
     */
    public static final int TYPE_GROUP_PRIVATE_CHAT_OPEN = 212;
    /**
     * Close variant of 212.
     */
    public static final int TYPE_GROUP_PRIVATE_CHAT_CLOSE = 2121;
    /**
     * 【群聊】通知消息
     * 群主开启以后，群里所有成员收到
     */
    public static final int TYPE_GROUP_LOCK_OPEN = 209;
    /**
     * Close variant of 209.
     */
    public static final int TYPE_GROUP_LOCK_CLOSE = 2091;

    /**
     * 210 and 231 below have no open/close or self variants, unlike their neighbours.
     */
    public static final int TYPE_GROUP_CHANGE_NAME = 210;

    public static final int TYPE_GROUP_CHANGE_AVATAR = 231;
    /**
     * 【群聊】通知消息（群主 identity5）
     * 你已关闭history  。
     */
    public static final int TYPE_GROUP_NOT_SHOW_HISTORY = 2201;
    /**
     * 【群聊】通知消息（除群主和管理员的所有成员）
     * 成员禁言开启/关闭
     */
    public static final int TYPE_GROUP_ESTOPPEL_SINGLE_OPEN = 221;
    /**
     * Close code for 221; 2212 and 2213 below extend the same base once more.
     */
    public static final int TYPE_GROUP_ESTOPPEL_SINGLE_CLOSE = 2211;
    
    /**
     * Self variants of the member mute pair take the next suffixes 2 and 3 after 2211.
     */
    public static final int TYPE_GROUP_ESTOPPEL_SINGLE_SELF_OPEN = 2212;
    public static final int TYPE_GROUP_ESTOPPEL_SINGLE_SELF_CLOSE = 2213;

    /**
     * 定时删除消息设置
     * 群成员收到 Content就是设置的时间值sExtension 或字符串等同于下面\" CH_REP_CONTENT_GROUPSCHEDULELOCATION  ：更改了定时删除消息设置
     */
    public static final int TYPE_SCHEDULE_DELETE_SET = 232;
    /**
     * 2321 derives from 232, the set code, for the execute case.
     */
    public static final int TYPE_SCHEDULE_DELETE_EXECUTE = 2321;

    /* 签到提醒 */
    public static final int TYPE_SIGN_IN_REMINDER = 235;
    /**
     * 群聊领取红包通知
     */
    public static final int TYPE_GROUP_RECEIVER_RED_PACKET = 239;
    /**
     * 2391 is the ME variant of base 239.
     */
    public static final int TYPE_GROUP_RECEIVER_RED_PACKET_ME = 2391;

    /**
     * 邀请好友进群需要人工审核时，被邀请好友进群时的两端提示
     */
    public static final int TYPE_GROUP_MESSAGE_INVITE_JOIN_GROUP_BLACK_FRIEND = 237;




    /**
     * 用户账号被封禁
     */
    public static final int TYPE_USER_ACCOUNT_CLOSE = 507;
    /**
     * 音视频中转通知
     */
    public static final int TYPE_CALL_REQUEST = 504;
    /**
     * call 挂断
     */
    public static final int TYPE_CALL_DISCARD = 5041;
    /**
     * call     加入
     */
    public static final int TYPE_CALL_JOIN = 5042;
    /**
     * call 离开
     */
    public static final int TYPE_CALL_LEAVE = 5043;
    /**
     * ip被封禁
     */
    public static final int TYPE_BAN_IP = 5081;
    /**
     * 设备被封禁
     */
    public static final int TYPE_BAN_DEVICE = 5082;
    /**
     * 账号被封禁
     */
    public static final int TYPE_BAN_ACCOUNT = 508;


    /**
     * 支付通知
     */
    public static final int TYPE_PAYMENT_NOTIFY = 600;

    /**
     * 群聊成员受邀加入(通过查找群聊,群成员邀请有需要审核的群/通过手机号邀请)
     */
    public static final int TYPE_GROUP_COME_IN_INVITE = 2151;
    /**
     * 通过扫描群聊二维码进入聊天(被扫描者)
     */
    public static final int TYPE_GROUP_COME_IN_JOIN_QR = 2152;
    /**
     * 通过链接加入群聊(被分享群聊链接者)
     */
    public static final int TYPE_GROUP_COME_IN_JOIN_LINK = 2153;
    /**
     * 通过面对面的方式加入群聊(被输入面对面KEY者)
     */
    public static final int TYPE_GROUP_COME_IN_JOIN_FACE = 2154;
    /**
     * 由于该群长期无人管理，系统已自动帮您进群
     */
    public static final int TYPE_GROUP_COME_IN_JOIN_SYSTEM_VIRTUAL_INVITE = 2155;

}
