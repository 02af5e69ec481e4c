/*
 * Holds one network check message, flagged as error or not.
 */
package com.lorbedor.base.entity

data class NetCheckErrorEntity(
    var isError: Boolean, //是否为错误的信息
    var content: String   //信息内容
)
