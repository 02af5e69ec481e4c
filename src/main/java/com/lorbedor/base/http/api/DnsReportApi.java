/*
 * Describes a JSON request to "/biz/dns/report" that carries the result of one domain lookup: the
 * domain asked for, the public IP, how long resolution took, a success flag, a failure reason and
 * the record returned. Callers fill it through void setters, which cannot be chained, before
 * handing the object to the request layer. The fields have no getters in this class.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class DnsReportApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/dns/report";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
    private int clientType;

    private String createTime;

    private String decodedContent;

    /**
     * isResolvedSuccess is an int rather than a boolean, and it stays 0 until setIsResolvedSuccess
     * is called.
     */
    private int isResolvedSuccess;

    private String publicIp;

    private String requestedDomain;

    /**
     * resolutionDuration is a long that stays 0 if the caller never sets it.
     */
    private long resolutionDuration;

    private String resolutionFailureReason;

    private String returnRecord;

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDecodedContent(String decodedContent) {
        this.decodedContent = decodedContent;
    }

    public void setIsResolvedSuccess(int isResolvedSuccess) {
        this.isResolvedSuccess = isResolvedSuccess;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public void setRequestedDomain(String requestedDomain) {
        this.requestedDomain = requestedDomain;
    }

    public void setResolutionDuration(long resolutionDuration) {
        this.resolutionDuration = resolutionDuration;
    }

    public void setResolutionFailureReason(String resolutionFailureReason) {
        this.resolutionFailureReason = resolutionFailureReason;
    }

    public void setReturnRecord(String returnRecord) {
        this.returnRecord = returnRecord;
    }


}
