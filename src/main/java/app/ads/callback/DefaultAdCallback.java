/*
 * Partial callback base whose progress handler is a no-op, leaving the event and error handlers
 * abstract.
 */
package app.ads.callback;

public abstract class DefaultAdCallback implements AdCallback {
  @Override public void onProgress(com.bykv.vk.openvk.oJ.oJ.oJ.tB.c ad, int progress) {}
}
