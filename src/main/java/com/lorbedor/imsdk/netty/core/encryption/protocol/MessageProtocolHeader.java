package com.lorbedor.imsdk.netty.core.encryption.protocol;

import io.netty.buffer.ByteBuf;

/**
 * 消息协议头部
 * 协议结构：messageBody
 */
public final class MessageProtocolHeader {

    /**
     * The whole frame is the body. There is no length or magic, so the framing has to come from
     * elsewhere.
     */
    private byte[] messageBody;     // 消息体内容

    /**
     * Builder 模式构建
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 根据消息体创建纯消息体
     *
     * @param messageBody 消息体
     * @return 纯消息体封装
     */
    public static MessageProtocolHeader create( byte[] messageBody) {
        if (messageBody == null) {
            throw new IllegalArgumentException("消息体不能为空");
        }

        return builder()
                .messageBody(messageBody)
                .build();
    }


    /**
     * 从 ByteBuf 读取纯消息体
     *
     * @param buf 输入 buffer
     * @return 解析后的纯消息体对象，如果没有可读数据则返回 null
     */
    public static MessageProtocolHeader readFrom(ByteBuf buf) {
        if (buf.readableBytes() <= 0) {
            return null;
        }

        // 读取所有剩余字节作为消息体
        int remainingBytes = buf.readableBytes();
        byte[] messageBody = new byte[remainingBytes];
        buf.readBytes(messageBody);

        // 创建并返回纯消息体对象
        return builder()
                .messageBody(messageBody)
                .build();
    }

    /**
     * 从 ByteBuf 读取协议头部（带 magic 验证）
     * 兼容 CompleteMessageProtocolHeader.readFrom(buf, magicData)
     *
     * @param buf 输入 buffer
     * @param magicData 用于验证的 magic 数组（但纯消息体协议不包含 magic，此参数被忽略）
     * @return 解析后的纯消息体对象
     */
    public static MessageProtocolHeader readFrom(ByteBuf buf, byte[] magicData) {
        return readFrom(buf);
    }

    /**
     * 获取消息体内容
     */
    public byte[] getMessageBody() {
        return messageBody;
    }

    /**
     * 获取消息体长度
     */
    public int getMessageBodyLength() {
        return messageBody != null ? messageBody.length : 0;
    }

    /**
     * 将纯消息体写入 ByteBuf
     *
     * @param buf 输出 buffer
     */
    public void writeTo(ByteBuf buf) {
        if (messageBody != null) {
            buf.writeBytes(messageBody);
        }
    }

    /**
     * 验证纯消息体的完整性
     *
     * @return true 消息体有效
     */
    public boolean isValid() {
        return messageBody != null && messageBody.length > 0;
    }

    /**
     * 获取消息体数据的副本
     *
     * @return 消息体字节数组的副本
     */
    public byte[] toByteArray() {
        if (messageBody == null) {
            return new byte[0];
        }

        byte[] copy = new byte[messageBody.length];
        System.arraycopy(messageBody, 0, copy, 0, messageBody.length);
        return copy;
    }

    @Override
    public String toString() {
        return String.format("ProtocolHeader{MessageBodyLength=%d}",
                getMessageBodyLength());
    }

    public static class Builder {
        private byte[] messageBody;

        public Builder messageBody(byte[] messageBody) {
            this.messageBody = messageBody;
            return this;
        }

        public MessageProtocolHeader build() {
            MessageProtocolHeader header = new MessageProtocolHeader();
            header.messageBody = this.messageBody;
            return header;
        }
    }
}
