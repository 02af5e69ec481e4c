package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Keeps the raw address bytes. d writes them out unchanged.
 */
public abstract class InetAddressRecord<IA extends InetAddress> extends org.minidns.record.Data {

    public final byte[] rawAddress;
    public transient IA cachedAddress;

    public InetAddressRecord(byte[] rawAddress) {
        this.rawAddress = rawAddress;
    }

    @Override
    public final void serialize(DataOutputStream dos) throws IOException {
        dos.write(rawAddress);
    }

    /**
     * Retrieve the IP address of this record.
     *
     * @return the IP address.
     */
    public final IA getAddress() {
        // Built once and then cached. The field is transient, so it is rebuilt after
        // deserialisation. A length other than 4 or 16 bytes ends in IllegalStateException.
        if (cachedAddress == null) {
            try {
                cachedAddress = (IA) InetAddress.getByAddress(rawAddress);
            } catch (UnknownHostException e) {
                throw new IllegalStateException(e);
            }
        }
        return cachedAddress;
    }

    /**
     * Retrieve the byte representation of the IP.
     *
     * @return the byte representation of the IP.
     */
    public final byte[] getAddressBytes() {
        // Returns a copy, so callers cannot change the record's bytes.
        return rawAddress.clone();
    }
}
