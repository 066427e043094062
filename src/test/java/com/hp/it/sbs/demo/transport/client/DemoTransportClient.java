package com.hp.it.sbs.demo.transport.client;

/**
 * Transport client of the demo category, for the ServiceClientLocator tests
 */
public class DemoTransportClient {
}
