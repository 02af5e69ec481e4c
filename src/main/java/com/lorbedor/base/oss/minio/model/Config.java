package com.lorbedor.base.oss.minio.model;

/**
 * Settings of the file server upload (storage type "0"): the server address and how files are cut
 * into parts. domain is set by MinioUploader before each upload (the SDK's upload domain plus
 * "/oss").
 */
public class Config {
    /**
     * Address of the file server, for example "https://files.example.com/oss".
     */
    public static String domain = "";
    /**
     * Files longer than this go up in parts; shorter ones in one request.
     */
    public static long fileBurstThreshold = 10L * 1024 * 1024;
    /**
     * Length of one part; the last part takes the rest of the file.
     */
    public static long burstSize = 10L * 1024 * 1024;
    /**
     * Read timeout of one part request, in seconds.
     */
    public static int timeOut = 60;
}
