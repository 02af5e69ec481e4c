/*
 * Turns exceptions from the HTTP layer into a user-facing message taken from string resources, and
 * can show that message. getExceptionMessage tests exception types from top to bottom, and the
 * first matching branch wins; anything unmatched gets the generic server-error text.
 * resolveException uses that message, except that a network exception while the device reports no
 * connection opens a dialog leading to the wireless settings instead of a toast. Result exceptions
 * are handled both for this package's HttpData, read through getMessage, and for the imsdk
 * package's HttpData, read through getMsg.
 */
package com.lorbedor.base.http;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.TimeoutException;
import com.lorbedor.base.R;
import com.lorbedor.base.http.exception.NoAvailableNodeException;
import com.lorbedor.base.http.exception.ResultException;

import java.net.ConnectException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import unnamed.ImLogger;
import unnamed.ErrorCodeMapper;
import unnamed.ConfirmDialog;
import unnamed.NetworkStatus;
import unnamed.ToastHelper;

public class HttpExceptionHandler {

    public static String getExceptionMessage(Exception e) {
        String exceptionMessage;
        if (e instanceof NetworkException || e instanceof com.hjq.http.exception.NetworkException) {
            exceptionMessage = StringUtils.getString(R.string.network_error_tips);
        } else if (e instanceof ResultException || e instanceof com.lorbedor.imsdk.http.exception.ResultException) {
            try {
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    HttpData<?> httpData = resultException.getHttpData();
                    int code = httpData.getCode();
                    if (code == 90018) {
                        exceptionMessage = ErrorCodeMapper.getInstance().getErrorMessage(code, httpData.getMessage());
                    } else {
                        exceptionMessage = e.getMessage();
                    }
                } else {
                    com.lorbedor.imsdk.http.exception.ResultException resultException = (com.lorbedor.imsdk.http.exception.ResultException) e;
                    com.lorbedor.imsdk.http.HttpData httpData = resultException.getHttpData();
                    int code = httpData.getCode();
                    if (code == 90018) {
                        exceptionMessage = ErrorCodeMapper.getInstance().getErrorMessage(code, httpData.getMsg());
                    } else {
                        exceptionMessage = e.getMessage();
                    }
                }
            } catch (Exception exception) {
                // 如果转换数据不匹配的情况下，直接取内部异常信息即可
                ImLogger.d(exception.getMessage());
                exceptionMessage = e.getMessage();
            }
        } else if (e instanceof TimeoutException || e instanceof com.hjq.http.exception.TimeoutException) {
            exceptionMessage = StringUtils.getString(R.string.http_server_out_time);
        } else if (e instanceof CertificateException || e instanceof SSLException) {
            exceptionMessage = StringUtils.getString(R.string.ssl_error_title);
        } else if (e instanceof HttpException) {
            exceptionMessage = StringUtils.getString(R.string.boot_im_connect_error_new);
        } else if (e instanceof NoAvailableNodeException) {
            exceptionMessage = StringUtils.getString(R.string.common_server_error_exception);
        } else if (e instanceof ConnectException && TextUtils.isEmpty(e.getMessage())) {
            exceptionMessage = StringUtils.getString(R.string.http_request_io_fail);
        } else if (e instanceof java.util.concurrent.TimeoutException) {
            exceptionMessage = StringUtils.getString(R.string.http_server_out_time);
        } else {
            exceptionMessage = StringUtils.getString(R.string.common_server_error);
        }
        return exceptionMessage;
    }

    public static void resolveException(Exception e) {
        // Shows the message as a toast by default.
        resolveException(e, true);
    }

    private static void showGoSettingDialog() {
        // The dialog is attached to whatever activity is on top at call time. sure opens the
        // system wireless settings without dismissing the dialog, and cancel dismisses it.
        ConfirmDialog registerDialog = new ConfirmDialog(ActivityUtils.getTopActivity(),
                StringUtils.getString(R.string.network_error_dialog_title),
                StringUtils.getString(R.string.network_error_dialog_content),
                StringUtils.getString(R.string.go_setting));
        registerDialog.setOnListener(new ConfirmDialog.OnDialogListener() {
            @Override
            public void sure() {
                Intent intent1 = new Intent("android.settings.WIRELESS_SETTINGS");
                ActivityUtils.getTopActivity().startActivity(intent1);
            }

            @Override
            public void cancel() {
                registerDialog.dismiss();
            }
        });
        registerDialog.show();
    }

    public static void resolveException(Exception e, boolean showToast) {
        String exceptionMessage = getExceptionMessage(e);
        // 无网络状态下弹出对话框进行引导说明
        if (e instanceof NetworkException || e instanceof com.hjq.http.exception.NetworkException) {
            // If the device is still connected, a network exception falls through to the ordinary
            // toast below.
            if (!NetworkStatus.isConnected()) {
                showGoSettingDialog();
                return;
            }
        }

        // With showToast false, nothing is shown at all, apart from the settings dialog above.
        if (showToast) {
            ToastHelper.show(exceptionMessage);
        }
    }
}
