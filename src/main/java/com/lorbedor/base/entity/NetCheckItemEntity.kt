/*
 * Tracks one network check item's state, error count, expansion flag and messages.
 */
package com.lorbedor.base.entity

import java.util.ArrayList

/**
 * Values for checkState; new items start at waiting.
 */
const val NET_STATE_WAITING = 0 //等待中
const val NET_STATE_PROGRESSING = 1 //进行中
const val NET_STATE_NORMAL = 2 //正常
const val NET_STATE_ERROR = 3 //出错

data class NetCheckItemEntity(
    val checkName: String,  //Item透出名
    var checkState: Int = NET_STATE_WAITING,  //Item当前检测状态
    var errorCount: Int = 0,  //Item错误数量
    var isExpand: Boolean = false,   //Item是否展开，默认不展开
    var errorList: ArrayList<NetCheckErrorEntity>? = arrayListOf()  //Error提示列表
)
