package com.drasano.entity;

/**
 * 自定义日志实体: a free-form record with only the base fields (tag, time, network, content).
 */
@SuppressWarnings("unused")
public class LogCustomEntity extends LogBaseEntity {
}
