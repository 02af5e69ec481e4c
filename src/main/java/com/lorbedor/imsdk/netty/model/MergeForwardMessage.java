/*
 * Represents a merged forward of several chat messages, both as a list of MsgBean and as one
 * ForwardMessage protobuf. Building from beans converts each bean to a proto and recurses into any
 * bean that itself holds a merged forward, so nested forwards are rebuilt to the bottom. Decoding
 * from bytes goes the other way and stops expanding once the level passed in is above the
 * configured maximum level, leaving the bean list empty. Setters change single fields only; the
 * held ForwardMessage is not rebuilt.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.proto.message.ForwardMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.SdkManager;
import unnamed.MessageConverter;

public class MergeForwardMessage extends MsgContent {

    private String title;
    private int type;//转发的类型
    private List<MsgBean> mMsgBeans;
    private ForwardMessage mForwardMessage;

    /**
     * Incremented on every buildForwardMessage call on this instance, nested or sibling, and never
     * decreased; it is only logged and printed by toString.
     */
    private int mCurrentLevel=0;//当前构造层级

    public MergeForwardMessage(String title, int type, List<MsgBean> mMsgBeans) {
        this.title = title;
        this.type = type;
        this.mMsgBeans = mMsgBeans;

        ForwardMessage.Builder mBuild = ForwardMessage.newBuilder();
        mBuild.setType(this.type).setTitle(this.title);

        mForwardMessage = buildForwardMessage(mBuild,mMsgBeans);
    }

    /**
     * Converts each bean with MessageConverter. For a bean holding a nested forward, its inner
     * IMChatMessage list is turned back into beans and passed to a recursive call, and the result
     * becomes that entry's forwardMessage. Example: two beans where the second wraps three
     * messages give one call for the outer list and one for the inner three.
     */
    private ForwardMessage buildForwardMessage(ForwardMessage.Builder builder,List<MsgBean> mMsgBeans){
        mCurrentLevel++;
        Logger.d("当前构造层级----》"+mCurrentLevel);
        List<IMChatMessage> msgList = new ArrayList<>();
        for (MsgBean mMsgBean : mMsgBeans) {

            IMChatMessage.Builder mBuild1 = MessageConverter.toProtoBuilder(mMsgBean);
            if(mMsgBean.getMergeForwardMessage()!=null){
                ForwardMessage.Builder mForwardBuild = ForwardMessage.newBuilder();

                ForwardMessage mForwardMessage = mMsgBean.getMergeForwardMessage().getForwardMessage();
                mForwardBuild.setTitle(mForwardMessage.getTitle());
                mForwardBuild.setType(mForwardMessage.getType());

                List<MsgBean> msgBeans = new ArrayList<>();
                if(mForwardMessage.getMessageListList()!=null){
                    for (IMChatMessage mMessageList : mForwardMessage.getMessageListList()) {
                        msgBeans.add(MessageConverter.toMsgBean(mMessageList));
                    }
                }

                ForwardMessage mForwardMessage1 = buildForwardMessage(mForwardBuild,msgBeans);
                mBuild1.setForwardMessage(mForwardMessage1);
            }

            msgList.add(mBuild1.build());
        }
        builder.addAllMessageList(msgList);

        return builder.build();
    }


    public static MergeForwardMessage from(byte[] mByte) {
        return from(mByte,0);
    }

    /**
     * Starts at the configured maximum, so at most one level is expanded. With maxLevel 3, level 3
     * is not above 3, so direct children are decoded and passed level 4. When isfromMySelf is
     * true, level 4 is above 3 and the bean list stays empty.
     */
    public static MergeForwardMessage fromNotParseAll(byte[] mByte,boolean isfromMySelf) {
        int level = SdkManager.getInstance().getConfig().getMaxLevel();
        if(isfromMySelf){
            level ++;
        }

        return new MergeForwardMessage(mByte,level);
    }

    public static MergeForwardMessage from(byte[] mByte, int level) {
        return new MergeForwardMessage(mByte,level);
    }

    public static MergeForwardMessage obtain(int type, String title, List<MsgBean> msgBeans) {
        return new MergeForwardMessage(title,type,msgBeans);
    }

    public ForwardMessage getForwardMessage() {
        return mForwardMessage;
    }

    public List<MsgBean> getMsgBeans() {
        return mMsgBeans;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setForwardMessage(ForwardMessage mForwardMessage) {
        this.mForwardMessage = mForwardMessage;
    }

    public void setMsgBeans(List<MsgBean> mMsgBeans) {
        this.mMsgBeans = mMsgBeans;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MergeForwardMessage{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", mMsgBeans=" + mMsgBeans +
                ", mForwardMessage=" + mForwardMessage +
                ", mCurrentLevel=" + mCurrentLevel +
                '}';
    }

    /**
     * If parsing fails, the exception is only printed: title stays null, type stays 0 and
     * mMsgBeans stays null rather than empty.
     */
    public MergeForwardMessage(byte[] mByte, int level) {
        try {
            mForwardMessage = ForwardMessage.parseFrom(mByte);
            this.title = mForwardMessage.getTitle();
            this.type = mForwardMessage.getType();
            List<IMChatMessage> mMessageListList = mForwardMessage.getMessageListList();

            mMsgBeans = new ArrayList<>();
            //最大层级判断
            if(level>SdkManager.getInstance().getConfig().getMaxLevel()){
                return;
            }

            for (IMChatMessage mMessageList : mMessageListList) {
                MsgBean mMsgBean = MessageConverter.fromProto(mMessageList,level+1);
                mMsgBeans.add(mMsgBean);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
