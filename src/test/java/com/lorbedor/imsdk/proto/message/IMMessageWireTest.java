/*
 * textMessage builds the same text chat message on every call, inside an IMMessage whose data type
 * is IMChatMessage. assertText checks every field set there plus which data-body and body oneof
 * cases are set. The first test round-trips through toByteArray and parseFrom and also compares
 * the whole messages for equality, which catches fields that assertText does not name. The second
 * passes the message through two EmbeddedChannels, one with the prepender and encoder and one with
 * only the frame decoder. It splits the frame to show reassembly and parses the decoder's output
 * by hand.
 */
package com.lorbedor.imsdk.proto.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A text chat message in its IMMessage envelope goes through toByteArray/parseFrom and through the
 * link's framing (the varint32 length prepender, ProtobufEncoder and frame decoder of
 * TCPChannelInitializerHandler), read back from the frame bytes as TCPReadHandler does, and comes
 * back with its fields. (netty's ProtobufDecoder names protobuf-java's ExtensionRegistry, which
 * the lite runtime does not have, so a JVM cannot load it.)
 */
@RunWith(RobolectricTestRunner.class)
public class IMMessageWireTest {

    private static IMMessage textMessage() {
        IMChatMessage chat = IMChatMessage.newBuilder()
                .setMsgId("6f1c0e2a9b8d4c7e8a1b2c3d4e5f6a7b")
                .setFrom("1000001")
                .setNick("Ann")
                .setTo("1000002")
                .setToUid("1000002")
                .setIsAck(true)
                .setSendTime(1765600000123L)
                .setCType(ChatType.SingleChat)
                .setMType(IMChatMessage.MessageType.TextMessage)
                .setTextMessage(TextMessage.newBuilder().setContent("hello, 你好").setExt("Android").build())
                .build();
        // The envelope's data type and its chat message are set separately; assertText checks the
        // type and the body case both.
        return IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(chat)
                .build();
    }

    private static void assertText(IMMessage got) {
        assertEquals(IMMessage.DataType.IMChatMessage, got.getDataType());
        assertEquals(IMMessage.DataBodyCase.CHATMESSAGE, got.getDataBodyCase());
        IMChatMessage chat = got.getChatMessage();
        assertEquals("6f1c0e2a9b8d4c7e8a1b2c3d4e5f6a7b", chat.getMsgId());
        assertEquals("1000001", chat.getFrom());
        assertEquals("Ann", chat.getNick());
        assertEquals("1000002", chat.getTo());
        assertEquals("1000002", chat.getToUid());
        assertTrue(chat.getIsAck());
        assertEquals(1765600000123L, chat.getSendTime());
        assertEquals(ChatType.SingleChat, chat.getCType());
        assertEquals(IMChatMessage.MessageType.TextMessage, chat.getMType());
        assertEquals(IMChatMessage.BodyCase.TEXTMESSAGE, chat.getBodyCase());
        assertEquals("hello, 你好", chat.getTextMessage().getContent());
        assertEquals("Android", chat.getTextMessage().getExt());
    }

    @Test
    public void textChatMessageRoundTripsThroughBytes() throws Exception {
        byte[] bytes = textMessage().toByteArray();
        IMMessage got = IMMessage.parseFrom(bytes);
        assertText(got);
        // A message built again from the same values must equal the one read back.
        assertEquals(textMessage(), got);
    }

    @Test
    public void textChatMessageRoundTripsThroughTheLinkCodec() throws Exception {
        // Outbound handlers run from the last to the first, so ProtobufEncoder turns the message
        // into bytes and the prepender then puts the varint32 length in front.
        EmbeddedChannel sender = new EmbeddedChannel(
                new ProtobufVarint32LengthFieldPrepender(), new ProtobufEncoder());
        EmbeddedChannel receiver = new EmbeddedChannel(new ProtobufVarint32FrameDecoder());

        // true means one frame, length and body together, reached the outbound queue.
        assertTrue(sender.writeOutbound(textMessage()));
        ByteBuf frame = sender.readOutbound();
        // Fed in two pieces, as TCP may deliver it; the frame decoder joins them.
        ByteBuf first = frame.readRetainedSlice(3);
        // Three bytes are less than a full frame, so the decoder holds them and emits nothing yet.
        receiver.writeInbound(first);
        // true once the rest of the frame arrives and the decoder emits the whole body.
        assertTrue(receiver.writeInbound(frame));

        // The body comes out without its length prefix, so parseFrom reads the bytes directly.
        ByteBuf body = receiver.readInbound();
        byte[] bytes = new byte[body.readableBytes()];
        body.readBytes(bytes);
        // The buffer read out of the channel now belongs to the test and is freed here.
        body.release();
        assertText(IMMessage.parseFrom(bytes));
        // Closes both channels and frees any buffers still queued in them.
        sender.finishAndReleaseAll();
        receiver.finishAndReleaseAll();
    }
}
