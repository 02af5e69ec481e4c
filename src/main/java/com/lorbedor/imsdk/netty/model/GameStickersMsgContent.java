/*
 * Carries a game sticker's type, result string and extension string, either built locally into a
 * GameStickersMessage for sending or parsed from received bytes.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.GameStickersMessage;

/**
 * MsgContent
 * Stickers Message Content Java Bean.
 *
 */

public class GameStickersMsgContent extends MsgContent{
    private int type;
    private String result;
    /**
     * The "-1" default survives only when parsing fails, since both constructors otherwise
     * overwrite it.
     */
    private String ext = "-1";//扩展字段
    private GameStickersMessage mGameStickersMessage;

    public GameStickersMsgContent(int type, String result, String ext ){
        this.type = type;
        this.result = result;
        // Null ext becomes "0" because the protobuf builder's setters reject null; result has no
        // such guard, so a null result throws here.
        this.ext = ext == null ? "0" : ext;//空的时候置为0

        this.mGameStickersMessage = GameStickersMessage.newBuilder()
                .setType(this.type)
                .setResult(this.result)
                .setExt(this.ext)
                .build();
    }

    public GameStickersMsgContent( byte[] data ){
        try {
            mGameStickersMessage = GameStickersMessage.parseFrom( data );
            this.type = mGameStickersMessage.getType();
            this.result = mGameStickersMessage.getResult();
            this.ext = mGameStickersMessage.getExt();
        } catch (InvalidProtocolBufferException e) {
            // On failure type stays 0, result null, ext "-1" and the message null.
            e.printStackTrace();
        }
    }

    //region ------------------------- 静态方法 -------------------------
    public static GameStickersMsgContent obtain(int type, String result, String ext ){
        return new GameStickersMsgContent(type, result, ext);
    }
    public static GameStickersMsgContent from( byte[] data){
        return new GameStickersMsgContent(data);
    }
    //endregion

    public String getExt() {
        return ext;
    }

    public GameStickersMessage getGameStickersMessage() {
        return mGameStickersMessage;
    }

    public String getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters change only the fields, not mGameStickersMessage, so a message already built keeps
     * its old values.
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGameStickersMessage(GameStickersMessage mGameStickersMessage) {
        this.mGameStickersMessage = mGameStickersMessage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "StickersMsgContent{" +
                ", type='" + type + '\'' +
                ", result=" + result +
                ", ext=" + ext +
                ", mGameStickersMessage=" + mGameStickersMessage +
                '}';
    }
}
