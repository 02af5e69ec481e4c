package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.imsdk.netty.model.MsgBean;

/**
 * Binds one message type's content onto its chat item holder. bind keeps the holder and message
 * and runs the one bind step, bindGeoMessage, which the location binder (GeoMessageBinder, the
 * only binder type) overrides.
 */
public abstract class MessageItemBinder {

    public final int messageType;
    public RecyclerView.ViewHolder holder;
    public MsgBean message;

    public MessageItemBinder(int messageType) {
        this.messageType = messageType;
    }

    /** Binds message onto holder when the message is of this binder's type. */
    public void bind(RecyclerView.ViewHolder holder, MsgBean message) {
        this.holder = holder;
        this.message = message;
        if (message != null && message.getMessageType() == messageType) {
            bindGeoMessage();
        }
    }

    /** The location message step (message type 3). */
    public void bindGeoMessage() {
    }
}
