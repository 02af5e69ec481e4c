/*
 * Holds a tcp address response as a single url and a list of urls, each with its own accessor
 * pair.
 */
package com.dradario.network.entity;

import java.util.List;

public class RaceTcpResultEntity {

    private String url;
    private List<String> urlList;

    public String getUrl() {
        return url;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    @Override
    public String toString() {
        // Prints under the label TcpInfoEntity, and the urlList part follows url directly.
        return "TcpInfoEntity{" +
                "url='" + url + '\'' +
                "urlList='" + urlList + '\'' +
                '}';
    }
}
