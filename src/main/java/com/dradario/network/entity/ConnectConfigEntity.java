/*
 * Bundles the outcome of setting up a connection: the TCP race result, the HTTP race result, the
 * server list and the error record. Every field is null until its setter runs, and no method here
 * links one field to another, so a caller can fill them in any order.
 */
package com.dradario.network.entity;

public class ConnectConfigEntity {
    private RaceTcpResultEntity racTcpResult;
    private RaceHttpResultEntity racHttpResult;
    private IMServerListEntity imServerList;
    private ConnectErrorEntity connectError;

    public RaceTcpResultEntity getRacTcpResult() {
        return racTcpResult;
    }

    public RaceHttpResultEntity getRacHttpResult() {
        return racHttpResult;
    }

    public IMServerListEntity getImServerList() {
        return imServerList;
    }

    public void setRacTcpResult(RaceTcpResultEntity racTcpResult) {
        this.racTcpResult = racTcpResult;
    }

    public void setRacHttpResult(RaceHttpResultEntity racHttpResult) {
        this.racHttpResult = racHttpResult;
    }

    public void setImServerList(IMServerListEntity imServerList) {
        this.imServerList = imServerList;
    }

    public ConnectErrorEntity getConnectError() {
        return connectError;
    }

    public void setConnectError(ConnectErrorEntity connectError) {
        this.connectError = connectError;
    }

    @Override
    public String toString() {
        // Each part is rendered through its own toString inside single quotes; a null part prints
        // as 'null'.
        return "ConnectConfigEntity{" +
                "racTcpResult='" + racTcpResult + '\'' +
                ", racHttpResult='" + racHttpResult + '\'' +
                ", imServerList='" + imServerList + '\'' +
                ", connectError='" + connectError + '\'' +
                '}';
    }
}
