/*
 * Describes the red packet status request: the packet id set through the chained setter is sent as
 * a JSON body to ApiPath.redPacketStatus, and the reply is read into Result.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.hu1;
import unnamed.st1;

/**
 * Asks the state of one red packet before it is opened. RedPacketStatusCallback reads the
 * answer's redPacketStatus to decide between dropping the cached packet and showing the open
 * popup.
 */
public class RedPacketStatusApi implements hu1, st1 {
    private String redPacketId;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    public RedPacketStatusApi setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
        return this;
    }

    @Override
    public @NonNull String getApi() {
        return ApiPath.redPacketStatus;
    }

    public static class Result {
        /**
         * Filled from the reply; it stays at Java's default of 0 if the reply leaves it out.
         */
        private int redPacketStatus;

        public int getRedPacketStatus() {
            return redPacketStatus;
        }
    }
}
