/*
 * Lets a request report which parameter encoding it uses.
 */
package com.lorbedor.imsdk.netty.request.param;

public interface RequestType {

   ParamType getParamType();
}
