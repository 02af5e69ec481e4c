/*
 * Formats log lines tagged with the calling class, method and line, and hands them to
 * LoganConfigurator along with the NettyTcpClient's current host and port. Each public method
 * builds its caller tag first with generateTag, so the tag names the code that called Logger
 * rather than Logger itself. e and i record identically; ePush records the same way and then calls
 * publishTodayLog(null).
 */
package com.lorbedor.imsdk.netty.core.util;

import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.LoganConfigurator;
import unnamed.SdkManager;

public class Logger {

    private static final String TAG = "『IM-NETTY』";

    private Logger() {

    }

    public static void d(String message) {
        String tag = generateTag();
        new StringBuilder().append(tag).append(message);
    }

    public static void e(String message) {
        String tag = generateTag();
        new StringBuilder().append(tag).append(message);
        LoganConfigurator.getInstance().log(TAG,
                NettyTcpClient.getInstance().getCurrentHost(),
                NettyTcpClient.getInstance().getCurrentPort(),
                tag + message);
    }

    public static void ePush(String message) {
        String tag = generateTag();
        new StringBuilder().append(tag).append(message);
        LoganConfigurator.getInstance().log(TAG,
                NettyTcpClient.getInstance().getCurrentHost(),
                NettyTcpClient.getInstance().getCurrentPort(),
                tag + message);
        LoganConfigurator.getInstance().publishTodayLog(null);
    }

    private static String generateTag() {
        // Frame 0 is generateTag, frame 1 is the Logger method that called it, and frame 2 is that
        // method's caller. generateTag must therefore be called directly from a public logging
        // method, or the tag will name the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = "%s.%s(Line:%d):  ";
        String callerClazzName = caller.getClassName();
        // Keeps the simple name after the last dot, so com.example.Foo becomes Foo. With no dot,
        // lastIndexOf gives -1 and the whole name is kept; nested classes keep their $ part.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        return tag;
    }

    public static void i(String message) {
        String tag = generateTag();
        new StringBuilder().append(tag).append(message);
        LoganConfigurator.getInstance().log(TAG,
                NettyTcpClient.getInstance().getCurrentHost(),
                NettyTcpClient.getInstance().getCurrentPort(),
                tag + message);
    }

    private static void writeLog(String name, String message) {
        String dir = SdkManager.getInstance().getContext().getExternalFilesDir("log").getPath();
        try {
            // 判断文件夹是否存在，如果不存在就创建，否则不创建
            File targetDir = new File(dir);
            if (!targetDir.exists()) { // 不存在则创建
                targetDir.mkdirs();
            }
            FileWriter fw = new FileWriter(dir + "/" + name, true);
            fw.write(message + "\r\n");
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
