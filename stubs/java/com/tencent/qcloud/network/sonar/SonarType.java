// Stand-in for the cloud SDK's network probe kinds (com.tencent.qcloud.network.sonar.SonarType),
// which are not served by Maven Central: which probe a result comes from.
package com.tencent.qcloud.network.sonar;

public enum SonarType {
    DNS,
    PING,
    TRACEROUTE
}
