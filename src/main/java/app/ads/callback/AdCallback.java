/*
 * Callback contract reporting progress, numeric events, and errors with a code and message for an
 * ad object.
 */
package app.ads.callback;

public interface AdCallback {
  void onProgress(com.bykv.vk.openvk.oJ.oJ.oJ.tB.c ad, int progress);

  void onEvent(com.bykv.vk.openvk.oJ.oJ.oJ.tB.c ad, int event);

  void onError(com.bykv.vk.openvk.oJ.oJ.oJ.tB.c ad, int errorCode, String message);
}
