/*
 * ExoPlayer Decoder for subtitle buffers that fails with SubtitleDecoderException and is also told
 * the current playback position through setPositionUs.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.Decoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

/**
 * 字幕解码器接口
 * 定义字幕数据解码的契约
 */
public interface SubtitleDecoder extends Decoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> {

   void setPositionUs(long positionUs);
}
