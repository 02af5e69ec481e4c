package unnamed;

import androidx.annotation.Nullable;

/** Creates parsers for HLS playlists. */
public interface HlsPlaylistSourceFactory {

    /**
     * Creates a playlist parser for the given playlist and previous media playlist.
     *
     * @param playlist The current playlist.
     * @param previousMediaPlaylist The previous media playlist, or null if a previous playlist is not
     *     available.
     * @return The playlist parser.
     */
    com.google.android.exoplayer2.upstream.d.a<HlsPlaylist> createPlaylistParserFactory(
            com.google.android.exoplayer2.source.hls.playlist.d playlist,
            @Nullable com.google.android.exoplayer2.source.hls.playlist.c previousMediaPlaylist);

    /**
     * Creates a default playlist parser.
     *
     * @return The playlist parser.
     */
    com.google.android.exoplayer2.upstream.d.a<HlsPlaylist> createDefaultParserFactory();
}
