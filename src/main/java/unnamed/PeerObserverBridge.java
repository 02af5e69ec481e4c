package unnamed;

import org.webrtc.CalledByNative;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.IceCandidateErrorEvent;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

/**
 * Static entry points called from native code, so their names and signatures must stay as they are
 * for the native side to find them. Every body is empty, so these events are dropped and the
 * observer is never used.
 */
public final class PeerObserverBridge {
  /**
   * Callback fired once remote stream is added.
   */
  @CalledByNative("Observer") public static void onAddTrack(
      PeerConnection.Observer observer, RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {}

  /**
   * Triggered when a remote peer opens a track.
   */
  @CalledByNative("Observer") public static void onTrack(
      PeerConnection.Observer observer, RtpTransceiver transceiver) {}

  /**
   * Callback fired once remote stream is removed.
   */
  @CalledByNative("Observer") public static void onRemoveTrack(
      PeerConnection.Observer observer, RtpReceiver rtpReceiver) {}

  /**
   * Called when a PeerConnection::IceCandidateErrorEvent is fired.
   */
  @CalledByNative("Observer") public static void onIceCandidateError(
      PeerConnection.Observer observer, IceCandidateErrorEvent event) {}

  /**
   * Called when the ICE candidate pair is changed.
   */
  @CalledByNative("Observer") public static void onIceCandidatePairChange(
      PeerConnection.Observer observer, CandidatePairChangeEvent event) {}

  /**
   * Called any time the IceConnectionState changes.
   */
  @CalledByNative("Observer") public static void onIceConnectionChange(
      PeerConnection.Observer observer, PeerConnection.IceConnectionState iceConnectionState) {}

  @CalledByNative("Observer")
  public static void onConnectionChange(PeerConnection.Observer o, PeerConnection.PeerConnectionState c) {
  }
}
