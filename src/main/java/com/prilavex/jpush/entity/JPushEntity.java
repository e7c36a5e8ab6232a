package com.prilavex.jpush.entity;

/**
 * The extra JSON of a JPush message or notification. The receivers only check that it parses.
 */
public class JPushEntity {
}
