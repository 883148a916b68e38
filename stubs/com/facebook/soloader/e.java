/*
 * Stand-in for SoLoader's e, the loader (unpacker) that an unpacking so source creates.
 */
package com.facebook.soloader;

public abstract class e {
}
