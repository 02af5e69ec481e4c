/*
 * Both encrypted getters ignore the password and return the plain writable or readable database.
 */
package org.greenrobot.greendao.database;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for SQLCipher's encrypted stores on the host (its JNI library can't load on the host's
 * JVM), a Robolectric shadow named in src/test/resources/robolectric.properties; greenDAO and
 * SQLCipher stay as served for the device. An encrypted store the app opens (the contact and
 * sensitive-word databases) is opened as a plain database of the same schema, through the same
 * helper, so its create and upgrade steps run as they are; the key is not applied.
 */
@Implements(DatabaseOpenHelper.class)
public class ShadowDatabaseOpenHelper {

    @RealObject
    private DatabaseOpenHelper real;

    @Implementation
    protected Database getEncryptedWritableDb(String password) {
        return real.getWritableDb();
    }

    @Implementation
    protected Database getEncryptedReadableDb(String password) {
        return real.getReadableDb();
    }
}
