/*
 * Returns the client used by the SDK, which is always the NettyTcpClient singleton.
 */
package com.lorbedor.imsdk.netty.core;

import com.lorbedor.imsdk.netty.core.client.ImClient;
import com.lorbedor.imsdk.netty.core.client.NettyTcpClient;

/**
 * IM客户端工厂
 * 
 */

public class ImClientFactory {

	public static ImClient getImClient() {
		return NettyTcpClient.getInstance();
	}

}
