/*
 * Method annotation naming the network type a method targets, AUTO unless set. It is retained at
 * runtime and marked Keep, so it can be read reflectively after shrinking.
 */
package com.lorbedor.imsdk.net.listener.annotation;

import androidx.annotation.Keep;

import com.lorbedor.imsdk.net.listener.util.NetType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Network {
    /**
     * 网络类型： 默认为AUTO
     */
    NetType netType() default NetType.AUTO;
}
