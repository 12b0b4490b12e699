package com.bradalin.activator;

/**
 * Qualcomm LTLink modules take the network from the SDK's own set-Wi-Fi broadcast, as AI6060H
 * modules do.
 */
public class QCLTLinkActivator extends AI6060HActivator {
}
