/*
 * Keeps the relative endpoint paths of the chat backend as constants. Fields of an interface are
 * implicitly public, static and final, so each request class's getApi can read one directly
 * without an instance. Paths are grouped by feature under the Chinese headings, and each request
 * class shown here returns one of them.
 */
package com.lorbedor.im.chat.api;

/**
 * 统一管理 Api
 */
public interface ApiPath {
    //-------------角色
    String characterAccountGetInfo = "/biz/translate/account/info";

    //-------------入群
    String groupApplyListByUserId = "/biz/group/groupMemberReqUserId";

    /**
     * Differs from groupApplyListByUserId only in the GroupId suffix; GroupApplyListApi queries
     * this path while GroupApplyListByUserIdApi uses the other.
     */
    String groupApplyList = "/biz/group/groupMemberReqGroupId";

    String groupApplyVerify = "/biz/group/groupMemberReqVerifyBatch";

    String joinGroupVerify = "/biz/group/joinGroupStatus";

    //-------------群通知
    String groupNoticeList = "/biz/group/groupNotice";

    String groupNoticeCheck = "/biz/group/checkExists";

    //-------------群聊、个聊贴纸
    // 1.获取贴纸列表
    String stickersSearchList = "/biz/stickers/findList";

    // 2.获取贴纸收藏列表
    String stickersCollectGetList = "/biz/stickersCollect/findList";

    // 3.新增贴纸收藏
    String stickersCollectAdd = "/biz/stickersCollect/add";

    // 4.删除贴纸收藏
    String stickersCollectDelete = "/biz/stickersCollect/remove";

    // 5.贴纸包商城列表
    String stickersPackageMallGetList = "/biz/stickersSet/findNotUseList";

    // 6.获取已使用的贴纸包列表
    String stickersPackageUsedGetList = "/biz/stickersSet/findYetUseList";

    // 7.新增已使用的贴纸包
    String stickersPackageUsedAdd = "/biz/stickersSet/add";

    // 8.删除已使用的贴纸包
    String stickersPackageUsedDelete = "/biz/stickersSet/remove";

    // 9.根据贴纸id获取贴纸包详情
    String stickersPackageDetailByStickersId = "/biz/stickersSet/getInfoByStickersId";

    // 10.查询红包状态
    String redPacketStatus = "/biz/redPacket/getStatus";

    // 11.领取红包
    String redPacketReceive = "/biz/redPacket/receive";

    // 12.查询用户是否已设置支付密码
    String hasPayPassword = "/biz/user/hasPayPassword";

    // 13.查询贴纸包详情
    String stickersPackageDetail = "/biz/stickersSet/getInfo";


    // 群发
    String groupSendCreateLabel = "/biz/groupHair/createHairGroup";
    /**
     * All six group-send paths share the /biz/groupHair/ prefix; the create, delete and
     * error-member paths are returned by GroupSendCreateLabelApi, GroupSendDeleteApi and
     * GroupSendErrorMemberApi.
     */
    String groupSendDelete = "/biz/groupHair/deleteHairMessage";
    String groupSendMembers = "/biz/groupHair/getGroupHairUserList";
    String groupSendErrorMember = "/biz/groupHair/getGroupHairErrorUserList";
    String groupSendSendMessage = "/biz/groupHair/sendHairMessage";
    String groupSendMessages = "/biz/groupHair/getMessageList";

    //机器人列表
    String robotList = "/biz/robots/list";
    String robotCount = "/biz/robots/count";

}
