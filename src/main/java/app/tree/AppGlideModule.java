/*
 * Abstract base that extends Glide's AppGlideModule and adds no members.
 */
package app.tree;

public abstract class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
