/*
 * Declares a detector that is started with a full server list and later stopped. Results come
 * either by polling or through the listener set with setDetectionListener. The polling calls are
 * checkForBetterServer, the two shouldRefresh checks, and the best server with its quality data;
 * the listener's three callbacks pair with those checks.
 */
package com.dradario.network.quality;

import com.dradario.network.entity.IMServerListEntity;

/**
 * Watches the quality of the IM servers while connected and tells its listener when a better
 * server exists or the server list or navigation nodes should be fetched again.
 */
public interface NetworkQualityDetector {

    interface NetworkQualityListener {
        void onBetterServerFound(IMServerListEntity.IMServerEndpoint server);

        void onNeedRefreshIMServerList();

        void onNeedRefreshNavigationNodes();
    }

    void startDetection(IMServerListEntity allServers);

    void stopDetection();

    void setDetectionListener(NetworkQualityListener listener);

    boolean shouldRefreshIMServerList();

    boolean shouldRefreshNavigationNodes();

    IMServerListEntity.IMServerEndpoint checkForBetterServer();

    IMServerListEntity.IMServerEndpoint getBestAvailableServer();

    ServerQualityData getBestAvailableQualityData();

    boolean hasAvailableResults();
}
