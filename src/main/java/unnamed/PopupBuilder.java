/*
 * Collects popup settings through chained setters and hands them back through getters; it creates
 * no view itself. Icons given by resource id are resolved against the stored context when the
 * setter is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class PopupBuilder {
    public Context context;
    public Drawable topIcon;
    public Drawable bottomIcon;
    public String title;
    public ColorStateList titleColors;
    public int titleGravity;
    public int gravityFlags;
    public Typeface typeface;
    public int padding;
    public int width;
    public int height;

    /**
     * Width and height start at -2. gravityFlags, typeface and padding have no setter here, so
     * their getters return 0, null and 0 unless the public fields are assigned directly.
     */
    public PopupBuilder(Context context) {
        this.width = -2;
        this.height = -2;
        this.padding = 0;
        this.context = context;
    }

    public PopupBuilder setTopIconRes(@DrawableRes int resId) {
        // ContextCompat.getDrawable needs a non-null context and a valid resource id; an unknown
        // id throws Resources.NotFoundException instead of storing null.
        return this.setTopIcon(ContextCompat.getDrawable(this.context, resId));
    }

    public PopupBuilder setTopIcon(Drawable icon) {
        this.topIcon = icon;
        return this;
    }

    public PopupBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupBuilder setBottomIconRes(@DrawableRes int resId) {
        return this.setBottomIcon(ContextCompat.getDrawable(this.context, resId));
    }

    public PopupBuilder setBottomIcon(Drawable icon) {
        this.bottomIcon = icon;
        return this;
    }

    public PopupBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PopupBuilder setTitleColor(@ColorInt int color) {
        // ColorStateList.valueOf applies the one color to every view state, so a pressed or
        // disabled title looks the same.
        this.titleColors = ColorStateList.valueOf(color);
        return this;
    }

    public PopupBuilder setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    public PopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public Drawable getTopIcon() {
        return this.topIcon;
    }

    public int getHeight() {
        return this.height;
    }

    public Drawable getBottomIcon() {
        return this.bottomIcon;
    }

    public String getTitle() {
        return this.title;
    }

    public int getGravityFlags() {
        return this.gravityFlags;
    }

    public int getTitleGravity() {
        return this.titleGravity;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public ColorStateList getTitleColors() {
        return this.titleColors;
    }

    public int getPadding() {
        return this.padding;
    }

    public int getWidth() {
        return this.width;
    }
}
