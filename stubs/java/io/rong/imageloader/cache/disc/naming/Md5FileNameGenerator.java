// Stand-in for the chat SDK's repackaged MD5 cache-file namer: nostra's Md5FileNameGenerator as is.
package io.rong.imageloader.cache.disc.naming;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
