/*
 * Immutable settings made only through the Builder, whose only check is a non-empty dir. fileName
 * defaults to "logan", and the key, iv and header may stay null.
 */
package unnamed;

/**
 * Where and how LoganWriter keeps its files: the base directory, the file name under it (may hold
 * a sub directory, e.g. "orgCode/logan"), the key and iv of the configuration, and the header line
 * written at the top of every new day file.
 */
public final class LoganParams {

    private final String dir;
    private final String fileName;
    /**
     * The arrays are held as given, not copied, and the getters return them as they are, so
     * changing one after build changes what the writer uses.
     */
    private final byte[] encryptKey;
    private final byte[] encryptIv;
    private final String fileHeader;

    private LoganParams(Builder builder) {
        this.dir = builder.dir;
        this.fileName = builder.fileName;
        this.encryptKey = builder.encryptKey;
        this.encryptIv = builder.encryptIv;
        this.fileHeader = builder.fileHeader;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getEncryptKey() {
        return encryptKey;
    }

    public byte[] getEncryptIv() {
        return encryptIv;
    }

    public String getFileHeader() {
        return fileHeader;
    }

    public static final class Builder {
        private String dir;
        private String fileName = "logan";
        private byte[] encryptKey;
        private byte[] encryptIv;
        private String fileHeader;

        public Builder setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setEncryptKey(byte[] encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        public Builder setEncryptIv(byte[] encryptIv) {
            this.encryptIv = encryptIv;
            return this;
        }

        public Builder setFileHeader(String fileHeader) {
            this.fileHeader = fileHeader;
            return this;
        }

        /**
         * A directory is required: without one there is nowhere to write.
         */
        public LoganParams build() {
            // Checked at build time so LoganWriter never receives params without a base dir;
            // fileName is not checked.
            if (dir == null || dir.isEmpty()) {
                throw new IllegalArgumentException("log dir is empty");
            }
            return new LoganParams(this);
        }
    }
}
