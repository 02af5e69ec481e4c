package unnamed;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.TransferListener;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * A source of data read from a URI.
 */
public interface StreamDataSource extends DataReader {

  /**
   * A factory for {@link StreamDataSource} instances.
   */
  interface Factory {

    /** Creates a new {@link StreamDataSource}. */
    StreamDataSource createDataSource();
  }

  /**
   * Registers a {@link DataTransferListener} to notify of data source events.
   */
  void addTransferListener(TransferListener transferListener);

  /**
   * Opens the source to read the requested data.
   *
   * @param dataSpec Defines the data to be read.
   * @return The number of bytes that can be read from the opened source.
   */
  long open(DataSpec dataSpec) throws ParserException, DataSourceException, UnsupportedEncodingException;

  /**
   * Returns response headers associated with the most recently opened source.
   *
   * @return The response headers.
   */
  Map<String, List<String>> getResponseHeaders();

  /**
   * When the source is open, returns the {@link Uri} from which data is being read.
   *
   * @return The {@link Uri} from which data is being read, or {@code null} if the source isn't
   *     open.
   */
  @Nullable
  Uri getUri();

  /**
   * Closes the source.
   */
  void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
          FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException;
}
