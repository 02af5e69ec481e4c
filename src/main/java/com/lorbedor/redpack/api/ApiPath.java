/*
 * Collects the relative endpoint paths that the request classes in this package return from
 * getApi, grouped by area: verification codes, balance, pay password, sign-in, trade records and
 * red packets. Fields of an interface are implicitly public, static and final, so each entry is a
 * compile-time constant.
 */
package com.lorbedor.redpack.api;

public interface ApiPath {

    String sendVerificationCode = "/auth/account/sendVerificationCode";
    String sendVerificationCodeUid = "/auth/account/sendVerificationCode/uid";
    String sendVerificationCodeUidV2 = "/auth/account/sendVerificationCode/uid/v2";

    String balance = "/biz/user/balance";

    String setPayPassword = "/biz/user/setPayPassword";
    String updatePayPassword = "/biz/user/updatePayPassword";
    String validPayPassword = "/biz/user/validPayPassword";

    String signInGetInfo = "/biz/signInRecord/sigInInfo";
    String signInExchange = "/biz/user/balance/signInExchange";

    String tradeWater = "/biz/tradeWater/page";
    String tradeWaterInfo = "/biz/tradeWater/info";
    String tradeWaterRefund = "/biz/tradeWater/refund";

    String RedPackInfo = "/biz/redPacket/getInfo";
    String sendRedPack = "/biz/redPacket/send";
    String pageReceive = "/biz/redPacket/pageReceive";
}
