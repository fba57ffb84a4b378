/*
 * Sets up the anti-addiction service with its check and real-name URLs, then runs checks, reacts
 * to real-name results and opens the real-name screen.
 */
package com.seldalor.base_api.addiction;

/**
 * The anti-addiction service.
 */
public interface IAddictionProvider {

    void registerAssemble(boolean needStrikeWithLogin, String checkIndulgeUrl, String realNameUrl, IAddictionCallback callback);

    void strikeAddiction();

    void onRealNameCallback(boolean needStartTimer, String from);

    boolean isForceWallow();

    void openRealNameUI(String from);
}
