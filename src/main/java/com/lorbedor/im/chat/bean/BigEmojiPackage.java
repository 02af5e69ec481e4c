/*
 * Wraps a StickersPackageBean as an EmojiPackage. The constructor copies the bean's id into the
 * inherited id and sets displayType to 3. Equality and hashing look only at the wrapped bean, so
 * two wrappers around equal beans count as equal even if their inherited fields differ.
 */
package com.lorbedor.im.chat.bean;

import java.util.Objects;

public class BigEmojiPackage extends EmojiPackage {

    private StickersPackageBean packageBean;

    public BigEmojiPackage(StickersPackageBean packageBean) {
        super();
        // The bean must be non-null, since getId is called on it directly.
        this.id = packageBean.getId();
        this.packageBean = packageBean;
        this.displayType = 3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BigEmojiPackage that = (BigEmojiPackage) o;
        return Objects.equals(packageBean, that.packageBean);
    }

    public StickersPackageBean getPackageBean() {
        return packageBean;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageBean);
    }

    public void setPackageBean(StickersPackageBean packageBean) {
        this.packageBean = packageBean;
    }
}
