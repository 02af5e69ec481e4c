/*
 * Converts any failure from a TCP-carried HTTP request into one of the EasyHttp exception types,
 * so callers only handle that library's hierarchy. wrapException tests the throwable against a
 * fixed sequence of types and returns at the first match, keeping the original as the cause in
 * every case except null input. The private helpers supply the user-facing text: each reads a
 * string resource through Utils.getApp(), and falls back to a hard-coded Chinese string if that
 * lookup or the formatting throws.
 */
package com.lorbedor.imsdk.netty.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonSyntaxException;
import com.lorbedor.imsdk.R;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.lorbedor.imsdk.netty.request.exception.FailHttpCodeException;
import com.lorbedor.imsdk.netty.request.exception.FailHttpRequestException;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import unnamed.LogHelper;

/**
 * TCP HTTP 异常处理器
 */
@SuppressLint("DefaultLocale")
public class TcpHttpExceptionHandler {
    
    /**
     * 将异常包装为 EasyHttp 异常
     * 
     * @param throwable 原始异常
     * @param url 请求URL
     * @return 包装后的异常
     */
    public static Exception wrapException(Throwable throwable, String url) {
        // Logs before the null check, so null input is logged too.
        LogHelper.i("TcpHttpExceptionHandler", "wrapException, url= "+url+", throwable= "+throwable);
        // A null throwable still yields a non-null result: a generic HttpException with no cause.
        if (throwable == null) {
            return new HttpException("Unknown error occurred");
        }
        
        // 如果已经是 EasyHttp 异常，直接返回
        if (throwable instanceof HttpException) {
            // Checked first so that anything already an HttpException, including any subclass, is
            // returned unchanged instead of being wrapped a second time.
            return (Exception) throwable;
        }
        
        // 处理 FailHttpCodeException (HTTP 状态码异常)
        if (throwable instanceof FailHttpCodeException) {
            FailHttpCodeException codeException = (FailHttpCodeException) throwable;
            int code = codeException.getCode();
            String msg = codeException.getMsg();
            
            // The 500-and-up range is tested first, and 408, 444 and 499 come before the general
            // 400 test. So 404 ends as a ResponseException while 499 becomes a CancelException.
            // Codes under 400, such as 302, end in a plain HttpException reading HTTP error: 302
            // followed by the message.
            if (code >= 500) {
                // 服务器错误
                return new ServerException(getServerErrorMessage(code, msg), throwable);
            } else if (code == 408) {
                // 请求超时
                return new TimeoutException(getTimeoutMessage(), throwable);
            } else if (code == 444) {
                // 您的请求导致了您的客户端网络连接关闭
                return new NetworkException(getNetworkErrorMessage(), throwable);
            } else if (code == 499){
                // 请求被取消
                return new CancelException(getCancelMessage(), throwable);
            } else if (code >= 400) {
                // 客户端错误
                return new ResponseException(getClientErrorMessage(code, msg), throwable, null);
            } else {
                // 其他HTTP错误
                return new HttpException(String.format("HTTP error: %d %s", code, msg), throwable);
            }
        }
        
        // 处理 FailHttpRequestException
        if (throwable instanceof FailHttpRequestException) {
            FailHttpRequestException requestException = (FailHttpRequestException) throwable;
            String message = requestException.getMessage();
            ResponseMessage responseMessage = requestException.getResponse();
            
            // 根据异常消息判断异常类型
            if (message != null) {
                // Keywords are matched case-insensitively in a fixed order, and the first hit
                // wins, so Connection timeout becomes a TimeoutException rather than a
                // NetworkException. Messages built by the response constructor of
                // FailHttpRequestException also embed the response's text, so words inside the
                // response can trigger these matches too.
                String lowerMessage = message.toLowerCase();
                if (lowerMessage.contains("timeout") || lowerMessage.contains("超时")) {
                    return new TimeoutException(getTimeoutMessage(), throwable);
                } else if (lowerMessage.contains("network") || lowerMessage.contains("connection") || 
                          lowerMessage.contains("网络") || lowerMessage.contains("连接")) {
                    return new NetworkException(getNetworkErrorMessage(), throwable);
                } else if (lowerMessage.contains("cancel") || lowerMessage.contains("取消")) {
                    return new CancelException(getCancelMessage(), throwable);
                } else if (lowerMessage.contains("parse") || lowerMessage.contains("json") || 
                          lowerMessage.contains("解析")) {
                    return new DataException(getDataParseErrorMessage(), throwable);
                }
            }
            
            // 根据响应消息判断异常类型
            if (responseMessage != null) {
                // Reached only when no keyword matched. The status is mapped like an HTTP code,
                // with the response body as detail text. A status under 400 falls through to the
                // generic HttpException below.
                int status = responseMessage.getStatus();
                if (status >= 500) {
                    return new ServerException(getServerErrorMessage(status, responseMessage.getBody()), throwable);
                } else if (status == 408) {
                    return new TimeoutException(getTimeoutMessage(), throwable);
                } else if (status >= 400) {
                    return new ResponseException(getClientErrorMessage(status, responseMessage.getBody()), throwable, null);
                }
            }
            
            // 默认返回通用 HTTP 异常
            return new HttpException(message != null ? message : "TCP HTTP request failed", throwable);
        }
        
        // 处理超时异常
        if (throwable instanceof SocketTimeoutException || throwable instanceof java.util.concurrent.TimeoutException) {
            // SocketTimeoutException, ConnectException and UnknownHostException are all
            // IOException subclasses. These checks must therefore stay ahead of the IOException
            // branch, or those exceptions would be turned into cancellations there.
            return new TimeoutException(getTimeoutMessage(), throwable);
        }
        
        // 处理连接异常
        if (throwable instanceof ConnectException) {
            return new NetworkException(getNetworkErrorMessage(), throwable);
        }
        
        // 处理网络异常
        if (throwable instanceof UnknownHostException) {
            // 检查网络状态
            try {
                // Separates being offline from a failed lookup while online. With no active
                // network, or one that is not connected, the result is a NetworkException; with a
                // connected network it is a ServerException. Any exception while querying the
                // system service also gives a NetworkException.
                ConnectivityManager connectivityManager = (ConnectivityManager) 
                    Utils.getApp().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    // 用户无网络，这是用户侧问题，返回NetworkException
                    return new NetworkException(getNetworkErrorMessage(), throwable);
                } else {
                    // 用户有网络但域名解析失败，这是服务器侧问题，返回ServerException
                    return new ServerException(getServerErrorMessage(), throwable);
                }
            } catch (Exception e) {
                // 获取网络状态失败，默认返回NetworkException
                return new NetworkException(getNetworkErrorMessage(), throwable);
            }
        }
        
        // 处理JSON解析异常
        if (throwable instanceof JsonSyntaxException) {
            return new DataException(getDataParseErrorMessage(), throwable);
        }
        
        // 处理IO异常
        if (throwable instanceof IOException) {
            // Every IOException reaching here becomes a CancelException. Only the message differs:
            // the cancel text when the message mentions cancel, the IO-failure text otherwise.
            String message = throwable.getMessage();
            if (message != null && message.toLowerCase().contains("cancel")) {
                return new CancelException(getCancelMessage(), throwable);
            }
            return new CancelException(getIOErrorMessage(), throwable);
        }
        
        // 处理中断异常
        if (throwable instanceof InterruptedException) {
            // An interrupted wait is reported as a cancellation.
            return new CancelException(getCancelMessage(), throwable);
        }
        
        // 其他异常
        return new HttpException(throwable.getMessage() != null ? throwable.getMessage() : "Unknown error", throwable);
    }
    
    /**
     * 获取服务器错误消息
     */
    private static String getServerErrorMessage(int code, String msg) {
        // Appends the code, plus the message when it is non-empty, in parentheses after the
        // resource text. For example, code 503 with msg busy gives the base text followed by (503:
        // busy). The fallback always includes both values.
        try {
            String baseMessage = Utils.getApp().getString(R.string.http_server_error);
            if (!TextUtils.isEmpty(msg)) {
                return String.format("%s (%d: %s)", baseMessage, code, msg);
            } else {
                return String.format("%s (%d)", baseMessage, code);
            }
        } catch (Exception e) {
            return String.format("服务器异常 (%d: %s)", code, msg);
        }
    }
    
    /**
     * 获取客户端错误消息
     */
    private static String getClientErrorMessage(int code, String msg) {
        // Unlike the server variant, the resource string itself is used as the format pattern and
        // receives the code and the message, or an empty string in place of an empty message. A
        // pattern whose placeholders cannot take these arguments makes String.format throw, which
        // lands in the fallback.
        try {
            String baseMessage = Utils.getApp().getString(R.string.http_response_error);
            if (!TextUtils.isEmpty(msg)) {
                return String.format(baseMessage, code, msg);
            } else {
                return String.format(baseMessage, code, "");
            }
        } catch (Exception e) {
            return String.format("请求失败 (%d: %s)", code, msg);
        }
    }
    
    /**
     * 获取超时消息
     */
    private static String getTimeoutMessage() {
        try {
            return Utils.getApp().getString(R.string.http_server_out_time);
        } catch (Exception e) {
            return "请求超时";
        }
    }
    
    /**
     * 获取网络错误消息
     */
    private static String getNetworkErrorMessage() {
        try {
            return Utils.getApp().getString(R.string.http_network_error);
        } catch (Exception e) {
            return "网络连接异常";
        }
    }
    
    /**
     * 获取取消消息
     */
    private static String getCancelMessage() {
        try {
            return Utils.getApp().getString(R.string.http_request_cancel);
        } catch (Exception e) {
            return "请求已取消";
        }
    }
    
    /**
     * 获取服务器侧错误消息（用户有网络但域名解析失败）
     */
    private static String getServerErrorMessage() {
        // Used only for UnknownHostException while the device is online, where there is no code or
        // message to append.
        try {
            // 使用服务器错误字符串，因为这是服务器侧问题
            return Utils.getApp().getString(R.string.http_server_error);
        } catch (Exception e) {
            return "服务器异常";
        }
    }
    
    /**
     * 获取IO错误消息
     */
    private static String getIOErrorMessage() {
        try {
            return Utils.getApp().getString(R.string.http_request_io_fail);
        } catch (Exception e) {
            return "请求IO异常";
        }
    }
    
    /**
     * 获取数据解析错误消息
     */
    private static String getDataParseErrorMessage() {
        try {
            return Utils.getApp().getString(R.string.http_data_explain_error);
        } catch (Exception e) {
            return "数据解析异常";
        }
    }
}
