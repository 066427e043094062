package com.hp.it.sbs.demo.transport.client;

/**
 * Factory beside the demo transport client, which the ServiceClientLocator leaves out
 */
public class DemoTransportFactory {
}
