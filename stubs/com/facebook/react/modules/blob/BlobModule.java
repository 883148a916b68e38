/*
 * Stand-in for React Native's BlobModule, the native module behind Blob; nothing of it is called here.
 */
package com.facebook.react.modules.blob;

public class BlobModule {
}
