package com.drasano.entity;

/**
 * 异常日志实体: the content carries the exception text; written with log type 1 and flushed at once.
 */
@SuppressWarnings("unused")
public class LogExceptionEntity extends LogBaseEntity {
}
