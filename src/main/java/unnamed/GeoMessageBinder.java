/*
 * Fills a geo message's view holder with the place name, the details and the file path taken from
 * the message; a holder of any other type is left untouched.
 */
package unnamed;

import com.lorbedor.im.chat.viewholder.MessageGeoHolder;

public class GeoMessageBinder extends MessageItemBinder {

   public GeoMessageBinder(int messageType) {
      super(messageType);
   }

   @Override
   public void bindGeoMessage() {
      if (this.holder instanceof MessageGeoHolder) {
         MessageGeoHolder holder = (MessageGeoHolder)this.holder;
         holder.setGeoName(this.message.getGeoMsgContent().getName());
         holder.setGeoDetails(this.message.getGeoMsgContent().getDetails());
         holder.setGeoFilePath(this.message.getFilePath());
      }

   }
}
