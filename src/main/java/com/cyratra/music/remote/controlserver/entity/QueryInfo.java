package com.cyratra.music.remote.controlserver.entity;

/**
 * 手机端查询在线信息的请求 (113)
 */
public class QueryInfo {
}
