/*
 * Location-message row that looks up a name text, a details text and a map image by id in the
 * constructor. Three setters fill them, and each one does nothing when its view is absent from the
 * layout. The map snapshot is loaded with Glide into the image view.
 */
package com.lorbedor.im.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lorbedor.im.chat.R;

/**
 * Holder for a location message: place name, address line and the map snapshot.
 */
public class MessageGeoHolder extends BaseMessageHolder {

    public TextView geoNameText;
    public TextView geoDetailsText;
    public ImageView geoImage;

    public MessageGeoHolder(@NonNull View itemView, boolean isSelf) {
        super(itemView, isSelf);
        // findViewById returns null when the row layout lacks the id, which is why each setter
        // checks its view first.
        geoNameText = itemView.findViewById(R.id.item_message_geo_name);
        geoDetailsText = itemView.findViewById(R.id.item_message_geo_details);
        geoImage = itemView.findViewById(R.id.item_message_geo_image);
    }

    public void setGeoName(String name) {
        if (geoNameText != null) {
            geoNameText.setText(name);
        }
    }

    public void setGeoDetails(String details) {
        if (geoDetailsText != null) {
            geoDetailsText.setText(details);
        }
    }

    /** Loads the map snapshot from the message's file (a local path or URL); none leaves it empty. */
    public void setGeoFilePath(String filePath) {
        if (geoImage == null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            // Clearing the image matters on recycled rows, which would otherwise keep the previous
            // message's snapshot.
            geoImage.setImageDrawable(null);
            return;
        }
        Glide.with(geoImage).load(filePath).into(geoImage);
    }
}
