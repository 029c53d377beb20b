/*
 * Callback reporting whether a queried file is cached, per request.
 */
package im.zego.zegodocs;

public interface IZegoDocsViewQueryFileCachedListener {
    void onQueryFileCached(int requestSeq, boolean isCached);
}
