package com.garvator.liverecorder.server.api;

/**
 * Supplies the URLs of the two web pages.
 */
public interface ServiceEndpoints {

    String getAgreementUrl();

    String getIntegralRuleUrl();
}
